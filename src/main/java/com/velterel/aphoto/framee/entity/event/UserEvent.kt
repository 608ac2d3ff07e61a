/*
 * Carries no data; posting it signals that the stored user changed.
 */
package com.velterel.aphoto.framee.entity.event

class UserEvent
