/*
 * Lists the error codes for a TypeA link, pairing each code with a Chinese and an English message.
 * The negative codes from -1 to -13 cover framing and transport failures: command word, length,
 * check value, connect, disconnect and receive. The positive codes from 1 to 255 cover results
 * such as key, PIN input, DUKPT and PINPAD errors. getErrMsg chooses the message language on each
 * call through Utils.isZh, and getErrCodeFromBasement returns the stored number unchanged.
 */
package com.pax.dal.exceptions;

import com.pax.dal.utils.Utils;

/**
 * The numbering has gaps, for example 17 to 25 and 84 to 85. A code in a gap has no constant here.
 */
public enum  ETypeAException {
    /** 接收应答命令字错误 */
    RECEIVE_CMD_ERROR(-1, "接收应答命令字错误", "receive cmd error"),

    /** 接收数据长度错误 */
    RECEIVE_LEN_ERROR(-2, "接收数据长度错误", "receive length error"),

    /** 接收响应数据错误 */
    RECEIVE_DATA_ERROR(-3, "接收响应数据错误", "receive response data error"),

    /** 接收校验值错误 */
    RECEIVE_LRC_ERROR(-4, "接收校验值错误", "receive check value error"),

    /** 应答命令字和请求命令字不一致错误 */
    CMD_NOT_EQUAL_ERROR(-5, "应答命令字和请求命令字不一致错误", "cmd not equal error"),

    /** 数据校验值不一致错误 */
    LRC_NOT_EQUAL_ERROR(-6, "数据校验值不一致错误","check value not equal error"),

    /** 扩展指令码不一致错误 */
    INS_NOT_EQUAL_ERROR(-7, "扩展指令码不一致错误","extend cmd not equal error"),

    /** 连接错误 */
    TYPEA_CONNECT_ERROR(-8,"连接错误", "connect error"),

    /** 断开连接错误 */
    TYPEA_DISCONNECT_ERROR(-9,"断开连接错误", "disconnect equal error"),

    /** 取消接收错误 */
    TYPEA_CANCEL_RECV_ERROR(-10,"取消接收错误", "cancel receive error"),

    /** 接收数据包错误 */
    TYPEA_RECV_ERROR(-11,"接收数据包错误", "receive error"),

    /** 数据不完整异常 */
    TYPEA_INCOMPLETE_DATA_ERROR(-12,"数据不完整异常", "incomplete data error"),

    /** 子命令不一致错误 */
    SUB_CMD_NOT_EQUAL_ERROR(-13,"子命令不一致错误", "sub cmd not equal error"),

    /** 数据包长度错误 */
    PACKET_LENGTH_ERROR(1,"数据包长度错误","packet length error"),

    /** 密钥索引错误 */
    KEY_INDEX_ERROR(2,"密钥索引错误", "key index error"),

    /** Mode错误 */
    MODE_ERROR(3,"Mode错误", "mode error"),

    /** 显示坐标值错误 */
    COORDINATE_VALUE_ERROR(4,"显示坐标值错误", "coordinate value error"),

    /** 允许输入长度错误 */
    INPUT_LENGTH_ERROR(5,"允许输入长度错误", "input length error"),

    /** 用户取消输入 */
    CANCEL_INPUT(6,"用户取消输入", "cancel input"),

    /** 输入超时错误 */
    INPUT_TIMEOUT_ERROR(7,"输入超时错误", "input timeout error"),

    /** 取消输入（PINPAD 上按 CANCEL 键） */
    CANCEL_DUKPT_INPUT(8,"取消输入（PINPAD 上按 CANCEL 键）", "Cancel input (press CANCEL on PINPAD)"),

    /** 两次输入的密码不一致错误 */
    PIN_NOT_EQUAL_ERROR(9,"两次输入的密码不一致错误", "pin not equal error"),

    /** 输入了空串（仅按 ENTER 键） */
    ENTERED_EMPTY_ERROR(10,"输入了空串（仅按 ENTER 键）", "Empty string entered (press ENTER key only)"),

    /** 指定的密钥不存在 */
    KEY_NOT_EXIST_ERROR(11,"指定的密钥不存在", "key not exist error"),

    /** 内存错误 */
    MEMORY_ERROR(12,"内存错误", "memory error"),

    /** 发送校验值错误 */
    SEND_LRC_ERROR(13,"发送校验值错误", "send lrc error"),

    /** TMK错误 */
    TMK_ERROR(14,"TMK错误", "tmk error"),

    /** MAC2不相等错误 */
    MAC2_NOT_EQUAL_ERROR(15,"MAC2不相等错误", "mac2 not equal error"),

    /** 开始序号或结束序号或行数错误 */
    SEQUENCE_NO_OR_LINE_NO_ERROR(16,"开始序号或结束序号或行数错误", "The starting sequence number or ending sequence number or the number of rows is wrong"),

    /** 连续两次输入的间隔时间未达到指定时长 */
    SHORT_INTERVAL_ERROR(26,"连续两次输入的间隔时间未达到指定时长", "short interval error"),

    /** 指定的密钥无效 */
    INVALID_KEY_ERROR(80,"指定的密钥无效", "invalid key error"),

    /** KSN溢出错误 */
    KSN_OVERFLOW_ERROR(81,"KSN溢出错误", "ksn overflow error"),

    /** 无空闲的 DUKPT 密钥存储空间 */
    NO_DUKPT_KEY_SPACE_ERROR(82,"无空闲的 DUKPT 密钥存储空间", "no dukpt key space error"),

    /** 无效的应用标志号 */
    INVALID_APP_NO_ERROR(83,"无效的应用标志号", "invalid app no error"),

    /** 指定密钥的校验字不存在 */
    KEY_CHECK_VALUE_NOT_EXIST_ERROR(86,"指定密钥的校验字不存在","key check value not exist error"),

    /** 无效的密钥(BDK)长度  */
    BDK_LENGTH_ERROR(87,"无效的密钥(BDK)长度", "bdk length error"),

    /** 无效的密钥序号(KSN)长度 */
    KSN_LENGTH_ERROR(88,"无效的密钥序号(KSN)长度", "ksn length error"),

    /** 指定密钥的校验字不符 */
    KEY_CHECK_VALUE_NOT_EQUAL_ERROR(89,"指定密钥的校验字不符", "key check value not equal error"),

    /** 欲清除的密钥已不存在  */
    KEY_TO_BE_CLEARED_NOT_EXIST_ERROR(95,"欲清除的密钥已不存在", "key to be cleared not exist error"),

    /**  PINPAD端取消 */
    PINPAD_CANCEL_ERROR(198, "PINPAD端取消", "pinpad cancel error"),
    /** PINPAD被锁  */
    PINPAD_LOCKED_ERROR(206, "PINPAD被锁", "pinpad locked error"),

    /**  解锁失败 */
    UNLOCK_ERRO(207,"解锁失败", "unlock error"),

    /** 无效的命令请求字 */
    INVALID_CMD_ERROR(238,"无效的命令请求字", "invalid cmd error"),

    /** TXK 存取失败 */
    TXK_ACCESS_ERROR(209,"TXK 存取失败", "TXK access error"),

    /** 工作密钥长度错 */
    WORKING_KEY_LENGTH_ERROR(210,"工作密钥长度错", "working key length error"),

    /** 扩展 MAC CihperFlag 错误或者 INPUTMODE 错误 */
    CIPHER_FLAG_ERROR(211,"扩展 MAC CihperFlag 错误或者 INPUTMODE 错误", "cipherflag or inputmode error"),

    /** 按clear键取消 */
    CLEAR_BUTTON_ERROR(212,"按clear键取消", "clear button error"),

    /** 其他错误 */
    OTHER_ERROR(255,"其他错误", "other error");


    /**
     * No two constants share a code, so a code matches at most one constant. The declaration order
     * is not sorted by code (238 comes before 209), so a lookup must compare values and cannot
     * rely on position.
     */
    private final int errCodeFromBasement;
    private final String errMsgEn;
    private final String errMsgCn;

    /**
     * Here the Chinese message is the second argument and the English one the third, the reverse
     * of ELPRException. Swapping them would make getErrMsg show the wrong language.
     */
    ETypeAException(int errCodeFromBasement, String errMsgCn, String errMsgEn) {
        this.errCodeFromBasement = errCodeFromBasement;
        this.errMsgEn = errMsgEn;
        this.errMsgCn = errMsgCn;
    }

    /**
     * 获取异常信息
     */
    public String getErrMsg() {
        // 1.获取语言环境
        // 2.判定语言类型
        if(Utils.isZh()) {
            // 中文
            return errMsgCn;
        } else {
            // 英文以及其他
            return errMsgEn;
        }
    }
    /**
     * 获取异常返回码
     */
    public int getErrCodeFromBasement() {
        // This is the code stored with the constant, not its ordinal. For example, OTHER_ERROR
        // returns 255 even though it is declared last.
        return errCodeFromBasement;
    }
}
