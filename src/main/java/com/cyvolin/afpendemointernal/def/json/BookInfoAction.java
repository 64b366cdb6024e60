package com.cyvolin.afpendemointernal.def.json;

/**
 * One action area of a book page, filled by Gson from the catalog's actionsL/actionsR entries.
 * The area is trX, trY, trW, trH in pen coordinates; action_type is the ordinal of
 * BookInfoActionType, so the catalog and the enum must keep the same order. It is also posted on
 * the EventBus as the pen command it stands for; extra1 then carries the new sub-page.
 */
public class BookInfoAction {

    public enum BookInfoActionType {
        BookInfoActionNone,
        BookInfoActionAddNewPage,
        BookInfoActionPenColorBlack,
        BookInfoActionPenColorBlue,
        BookInfoActionPenColorRed,
        BookInfoActionPenColorGreen,
        BookInfoActionPenColorYellow,
        BookInfoActionPenColorPurple,
        BookInfoActionPenWidthLevel1,
        BookInfoActionPenWidthLevel2,
        BookInfoActionPenWidthLevel3,
        BookInfoActionPenWidthLevel4,
        BookInfoActionPenWidthLevel5,
        BookInfoActionRecord,
        BookInfoActionRecordPause,
        BookInfoActionRecordStop,
        PLAY_PAGE_LASTEST_RECORD,
        BookInfoActionVoulmeUp,
        BookInfoActionVoulmeDown,
        BookInfoActionVoulmeMute,
        NOTEBOOK_OR_BOARD_CHANGED,
    }

    public int trX;
    public int trY;
    public int trW;
    public int trH;
    public int action_type;

    public int extra1;

    public int gettrX() {
        return trX;
    }

    public int gettrY() {
        return trY;
    }

    public int gettrW() {
        return trW;
    }

    public int gettrH() {
        return trH;
    }

    public int getaction_type() {
        return action_type;
    }

    /**
     * An action with no area, standing only for its type.
     */
    public static BookInfoAction fromAction(BookInfoActionType type) {
        BookInfoAction action = new BookInfoAction();
        action.action_type = type.ordinal();
        return action;
    }
}
