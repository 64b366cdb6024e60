package com.cyvolin.afpendemointernal.dao.recordgroup;

import androidx.room.Embedded;
import androidx.room.Relation;

import com.cyvolin.afpendemointernal.dao.EntityRecordFile;

import java.util.List;

/**
 * A record group with all its record files, matched on recordfile.groupId equal to the group's Id.
 */
public class RecordGroupAndAllRecords {
    @Embedded
    public EntityRecordGroup group;

    @Relation(parentColumn = "Id", entityColumn = "groupId")
    public List<EntityRecordFile> records;

    /**
     * The span of the whole group in ms, from its start to its end timestamp.
     */
    public long getDurationMS() {
        return group.endTimestamp - group.startTimestamp;
    }
}
