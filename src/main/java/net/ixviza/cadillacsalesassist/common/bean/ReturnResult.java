/*
 * Plain mutable holder. data is an untyped Object, so callers cast or convert it themselves. extra
 * nests a whole second ReturnResult with its own code, message and data, and is null when nothing
 * is attached.
 */
package net.ixviza.cadillacsalesassist.common.bean;

/**
 * 通用的返回结果：code、message、data，以及附带的另一个结果 extra（如获得的积分）
 */
public class ReturnResult {
    private int code;
    private String message;
    private Object data;
    private ReturnResult extra;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public ReturnResult getExtra() {
        return extra;
    }

    public void setExtra(ReturnResult extra) {
        this.extra = extra;
    }
}
