package com.galvero.pen.penmsg;

/**
 * 펜과 앱간 통신시 사용되는 메시지 타입을 정의하는 클래스
 */
public class PenMsgType {

    /**
     * Connection, data and setting codes share one int space, so every value must stay unique
     * across all groups.
     */
    public static final int PEN_CONNECTION_TRY = 1; //펜 BLE 연결 시도 시작.
    public static final int PEN_CONNECTION_SUCCESS = 2; //펜 BLE 연결 성공
    public static final int PEN_CONNECTION_FAILURE = 3; //펜 BLE 연결 실패
    public static final int PEN_DISCONNECTED = 4; //펜과의 BLE 연결 해제
    public static final int FIND_DEVICE = 5;
    public static final int PEN_ALREADY_CONNECTED = 6;
    /**
     * 13 and 15 fall between the data codes 12 and 14, so a new data code cannot take them.
     */
    public static final int PEN_CONNECTING = 13;
    public static final int PEN_DISCONNECTING= 15;

    //Data Message
    public static final int PEN_CUR_BATT = 7; //펜의 현재 배터리 상태 The result of the PEN_CUR_BATT
    public static final int PEN_FW_VER = 8; //펜의 현재 펌웨어 버전 The result of the PEN_FW_VER
    public static final int PEN_CUR_MEMOFFSET = 9; //펜의 현재 메모리 데이터 위치 (nDotCount) The result of the PEN_CUR_MEMOFFSET
    public static final int PEN_FLASH_USED_AMOUNT = 10; //펜메모리에 저장된 데이터양 The result of the PEN_FLASH_USED_AMOUNT
    public static final int PEN_DELETE_OFFLINEDATA_FINISHED = 11;   //펜에서 데이터 삭제 완료 The result of the PEN_DELETE_OFFLINEDATA_FINISHED
    /**
     * The name carries its own value, 12.
     */
    public static final int PEN_ERR_CODE12 = 12; // 펜 에러 메시지
    public static final int PEN_TRANSFER_TIMEOUT= 14;   //펜과의 데이터 교환 타임아웃 The result of the PEN_TRANSFER_TIMEOUT

    /**
     * 30 is 0x1e, which directly follows the hex block 0x10 to 0x1d below.
     */
    public static final int PEN_AUTH_RESULT = 30; //펜 인증 결과 및 펜의 고유 정보 반환 The result of the PEN_AUTH_RESULT

    /**
     * The hex block starts at 0x10 (16), just above the largest decimal code, 15.
     */
    public static final int PEN_BLE_VER = 0x10; //BLE의 버전 The result of the PEN_BLE_VER
    public static final int PEN_CALIB_PARA = 0x11; //펜의 캘리브레이션 값 The result of the PEN_CALIB_PARA
    public static final int PEN_RSSI = 0x12; //펜 광고의 수신 감도 값 The result of the PEN_RSSI
    public static final int PEN_REQ_OFFLINESECTIONINFO = 0x13; //펜의 오프라인 섹션/오너 정보 요청 The result of the PEN_REQ_OFFLINESECTIONINFO
    public static final int PEN_SET_OFFLINESECTIONINFO= 0x14; //펜의 오프라인 섹션/오너 정보 설정 요청 The result of the PEN_SET_OFFLINESECTIONINFO

    //Pen Setting Info Message
    public static final int PEN_REQ_GET_POWER_SETTING = 0x15; //펜 설정 정보(Power) 요청, The result of the PEN_REQ_GET_POWER_SETTING
    public static final int PEN_REQ_SET_POWERDOWN_SETTING = 0x16; //펜 설정 정보(PowerDown) 설정 요청 The result of the PEN_REQ_SET_POWERDOWN_SETTING
    public static final int PEN_REQ_SET_STANDBY_SETTING = 0x17; //펜 설정 정보(Standby) 설정 요청 The result of the PEN_REQ_SET_STANDBY_SETTING
    public static final int PEN_WIFISET_RESULT = 0x18; // 무선충전기 wifi set result
    public static final int PEN_REQ_SET_GRIPSTYLE = 0x19;
    public static final int PEN_REQ_GET_GRIPSTYLE = 0x1a;
    public static final int PEN_REQ_PKT_THROUGH = 0x1b;
    public static final int PEN_REQ_PhysicalAddress = 0x1c;
    public static final int PEN_WIFICLEAR_RESULT = 0x1d;

    //펜 동작 모드 설정 정보
    public static final int PEN_REQ_GET_WORKINGMODE = 0x1101;
    public static final int PEN_REQ_SET_WORKINGMODE = 0x1102;

    /**
     * 176 is 0xB0, well above the other single-byte codes.
     */
    public static final int PEN_CONNECTION_TIMEOUT = 176;
}
