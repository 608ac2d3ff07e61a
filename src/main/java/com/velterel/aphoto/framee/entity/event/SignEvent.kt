/*
 * Event that carries one Drawable to whoever receives it.
 */
package com.velterel.aphoto.framee.entity.event

import android.graphics.drawable.Drawable

class SignEvent(val drawable: Drawable)
