/*
 * Lets the user draw a signature on graffiti_view and, when they confirm, sends it to other
 * components as a drawable through EventBus.
 */
package com.velterel.aphoto.framee.fragment

import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.widget.Toast
import com.velterel.aphoto.framee.R
import com.velterel.aphoto.framee.base.BaseFragment
import com.velterel.aphoto.framee.entity.event.SignEvent
import com.velterel.aphoto.framee.view.ColorPickerDialog
import kotlinx.android.synthetic.main.fragment_sign.*
import org.greenrobot.eventbus.EventBus

class SignFragment : BaseFragment() {


    /**
     * Starts as black and holds the last picked colour, so the picker reopens on that colour.
     */
    var signColor = Color.BLACK

    override fun initKotlinWidget() {

        // The view is set up before any touch, so the first stroke already uses signColor at width
        // 5.
        graffiti_view.setColor(signColor)
        graffiti_view.setWidth(5f)

        aib_color.setOnClickListener {
            ColorPickerDialog(false)
                .setColor(signColor)
                .setOnColorListener { color ->
                    signColor = color
                    // The field and the view are both updated, so the picker's preset and the
                    // drawn colour stay the same.
                    graffiti_view.setColor(signColor)
                }
                .show(childFragmentManager, "SignColor")
        }

        aib_sure.setOnClickListener {
            // isPaint stops an empty canvas from being sent and shows a toast asking the user to
            // sign first.
            if (graffiti_view.isPaint()) {
                // The bitmap is wrapped with the fragment's resources, so subscribers get a
                // drawable scaled for the screen density.
                EventBus.getDefault().post(SignEvent(BitmapDrawable(resources, graffiti_view.getPaintBit())))
            } else {
                Toast.makeText(context, "请先签名！", Toast.LENGTH_SHORT).show()
            }
        }
        aib_back.setOnClickListener {
            // This button clears the canvas; it does not navigate.
            graffiti_view.reset()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_sign
    }
}
