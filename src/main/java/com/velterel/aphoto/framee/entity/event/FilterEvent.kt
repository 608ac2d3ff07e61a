/*
 * Event that carries one chosen MagicFilterType.
 */
package com.velterel.aphoto.framee.entity.event

import com.zero.magicshow.core.filter.utils.MagicFilterType

class FilterEvent(val filterType: MagicFilterType)
