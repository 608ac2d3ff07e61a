/*
 * Empty EventBus event signalling that a dialog-style ad has closed.
 */
package com.velterel.aphoto.framee.ad;

public class ADDialogCloseEvent {
    public ADDialogCloseEvent() {
    }
}
