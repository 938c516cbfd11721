// Replacement of Tencent IM (the IM cloud) for this project, written from the app's calls:
// the error an IM operation ends with, carrying Tencent-style error codes (see ImCloud.ERR_*).
package imcloud;

public class ImException extends RuntimeException {
    public final int code;

    public ImException(int code, String message) {
        super(message);
        this.code = code;
    }
}
