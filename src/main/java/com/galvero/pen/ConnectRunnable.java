/*
 * Connects ctrl's current adapter to the PenInfo stored under address when run, skipping the
 * checks and the scan stop done by DPenCtrl.connect.
 */
package com.galvero.pen;

class ConnectRunnable implements Runnable {
    final DPenCtrl ctrl;
    final String address;
    ConnectRunnable(final DPenCtrl _ctrl, final String _address) {
        ctrl = _ctrl;
        address = _address;
    }
    @Override public void run() {
        ctrl.currentAdt.connect(ctrl.penInfos.get(address));
    }
}
