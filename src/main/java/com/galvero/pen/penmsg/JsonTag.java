package com.galvero.pen.penmsg;

/**
 * JSONObj에 사용되는 Key(Tag) 정의서
 */
public class JsonTag {


    //펜 정보 알림용
    public static final String INT_BATT_VAL = "INT_BATT_VAL";
    public static final String INT_STNDBY_SECOND = "INT_STNDBY_SECOND";
    public static final String INT_POWERDOWN_MINUTE = "INT_POWERDOWN_MINUTE";
    /**
     * This is an int key, separate from the string key STRING_DEVICE_RSSI.
     */
    public static final String INT_RSSI = "INT_RSSI";
    public static final String INT_ERR_CMD = "INT_ERR_CMD";
    public static final String BOOL_PKT_THROUGH_RESULT = "BOOL_PKT_THROUGH_RESULT";
    public static final String INT_PKT_THROUGH_ERRCODE = "INT_PKT_THROUGH_ERRCODE";
    public static final String INT_PKT_THROUGH_PAGEID = "INT_PKT_THROUGH_PAGEID";
    public static final String INT_DOTS_MEMORY_OFFSET = "INT_DOTS_MEMORY_OFFSET";
    public static final String INT_CONNECT_FAILURE_REASON = "INT_CONNECT_FAILURE_REASON";
    public static final String STRING_ERR_PACKAGE = "STRING_ERR_PACKAGE";

    //현재 연결된 펜의 정보 제공용
    public static final String STRING_DEVICE_NAME = "STRING_DEVICE_NAME";//-BLE펜 디바이스이름
    public static final String STRING_DEVICE_ADVDATA = "STRING_DEVICE_ADVDATA";//-펜 광고 데이터
    public static final String STRING_DEVICE_RSSI = "STRING_DEVICE_RSSI";//-BLE 수신신호세기
    public static final String STRING_PEN_MAC_ADDRESS = "STRING_PEN_MAC_ADDRESS";//-펜의 고유번호, Mac Address
    public static final String STRING_PEN_BLEVERSION = "STRING_PEN_BLEVERSION";//-BLE 프로토콜 버전
    /**
     * The key string is "STRING_FWVER", not the constant's name, so always look it up through this
     * constant.
     */
    public static final String STRING_PEN_FW_VERSION = "STRING_FWVER";//-펜의 펌웨어 버전
    public static final String STRING_PEN_OFFLINESECTIONINFO = "STRING_PEN_OFFLINESECTIONINFO"; //-펜의 오프라인 섹션/오너 정보
    public static final String STRING_CALIBPARA = "STRING_CALIBPARA"; //-펜의 캘리브레이션 값
    public static final String INT_WIFISET_RESULT = "INT_WIFISET_RESULT"; // 무선충전기에 와이파이 설정 정보를 저장한 결과
    public static final String JSONSTR_WIFISET_PROGRESS = "JSONSTR_WIFISET_PROGRESS"; // 무선충전기에 와이파이 설정(공유기 접속) 시도 상태를 보여주는 JSON String
    public static final String INT_WIFICLEAR_RESULT = "INT_WIFICLEAR_RESULT";
    public static final String LONG_FLASH_USED = "LONG_FLASH_USED";
    /**
     * Unlike the other keys, this value is the lowercase word "result", with no type prefix.
     */
    public static final String BOOL_RESULT = "result";
    /**
     * Producers and readers must use this exact spelling of the key.
     */
    public static final String STR_AUTH_INFOMATION = "STR_AUTH_INFOMATION";
}
