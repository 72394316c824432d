// Stand-in for the jsdai toolkit, written for this project: the checked error of every toolkit call.
package jsdai.lang;

public class SdaiException extends Exception {
    public SdaiException() {
        super();
    }

    public SdaiException(String message) {
        super(message);
    }
}
