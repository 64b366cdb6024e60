/*
 * Reports a count of done dots against a total, tagged PROGRESS, ASK or COMPLETE. Each tag also
 * carries a fixed int (1, 2, 3) that getValue returns.
 */
package com.cyvolin.afpendemointernal.busevt;

public class EvtReportOffline {
    public EvtReportOfflineType type;
    public int cntDoneDots;
    public int cntTotalDots;

    public enum EvtReportOfflineType{
        PROGRESS(1), ASK(2), COMPLETE(3);

        private final int value;
        EvtReportOfflineType(int value){
            this.value = value;
        }

        public int getValue(){
            return value;
        }
    }


    public EvtReportOffline(EvtReportOfflineType type, int cntDoneDots, int cntTotalDots) {
        this.type = type;
        this.cntDoneDots = cntDoneDots;
        this.cntTotalDots = cntTotalDots;
    }
}
