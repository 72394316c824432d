// Stand-in for the jsdai toolkit, written for this project: a read-write transaction of a session.
package jsdai.lang;

public class SdaiTransaction {
    private final SdaiSession session;

    SdaiTransaction(SdaiSession session) {
        this.session = session;
    }

    /** Changes are applied at once, so committing only ends the transaction. */
    public void endTransactionAccessCommit() throws SdaiException {
        session.endTransaction(this);
    }
}
