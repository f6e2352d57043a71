/*
 * Holds one decoded server reply: a payload of type T, a message, a numeric code and a success
 * flag, each with a getter and a setter.
 */
package unnamed;

/**
 * 封装的API返回的信息
 */
public class ApiResult<T> {
    private T data;
    private String message;
    //服务器返回的信息码
    private int code;
    /**
     * Boxed Boolean, so isSuccess returns null when the flag was never set, and unboxing that null
     * throws.
     */
    private Boolean success;

    public Boolean isSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

}
