package com.galvero.pen;

/**
 * A range of stored dots not read yet: [startOffset, endOffset).
 */
class OfflineSection {
    int startOffset;
    int endOffset;
}
