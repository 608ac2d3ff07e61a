/*
 * Colour picker dialog: setColor and setOnColorListener are chained on before showing,
 * onCreateDialog lays the ten fixed swatches in a five-column grid, and a tap reports that
 * swatch's colour and then dismisses.
 */
package com.velterel.aphoto.framee.view

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.widget.GridLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/**
 * A grid of colours; the current one is ticked, a tap picks one and closes the dialog.
 */
class ColorPickerDialog(private val cancelOnTouchOutside: Boolean) : DialogFragment() {
    /**
     * Black until setColor; it must be set before the dialog is created, because the tick is drawn
     * only then.
     */
    private var color = Color.BLACK
    /**
     * A no-op default, so a tap without a listener just closes the dialog.
     */
    private var onColor: (Int) -> Unit = {}

    fun setColor(color: Int): ColorPickerDialog {
        this.color = color
        return this
    }

    fun setOnColorListener(listener: (Int) -> Unit): ColorPickerDialog {
        onColor = listener
        return this
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // 40dp in pixels: at density 2.0 each swatch is 80px square.
        val size = (40 * resources.displayMetrics.density).toInt()
        val grid = GridLayout(requireContext())
        grid.columnCount = 5
        COLORS.forEach { value ->
            val swatch = TextView(requireContext())
            swatch.setBackgroundColor(value)
            swatch.gravity = Gravity.CENTER
            // The tick contrasts with its swatch: white, at luminance 1, gets a black tick and
            // black gets a white one.
            swatch.setTextColor(if (Color.luminance(value) > 0.5f) Color.BLACK else Color.WHITE)
            // Only an exact int match is ticked; a colour outside COLORS leaves every swatch
            // unticked.
            swatch.text = if (value == color) "✓" else ""
            swatch.setOnClickListener {
                onColor(value)
                dismiss()
            }
            grid.addView(swatch, GridLayout.LayoutParams().apply { width = size; height = size; setMargins(8, 8, 8, 8) })
        }
        val dialog = AlertDialog.Builder(requireContext()).setTitle("选择颜色").setView(grid).create()
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside)
        return dialog
    }

    companion object {
        private val COLORS = intArrayOf(
            Color.BLACK, Color.WHITE, Color.GRAY, Color.RED, Color.parseColor("#EF8144"),
            Color.YELLOW, Color.GREEN, Color.parseColor("#179189"), Color.BLUE, Color.parseColor("#6772D5")
        )
    }
}
