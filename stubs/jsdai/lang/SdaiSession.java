// Stand-in for the jsdai toolkit, written for this project: the one session: repositories, the active transaction, Part 21 import.
package jsdai.lang;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class SdaiSession {
    private static SdaiSession current;
    private static Properties properties = new Properties();
    final List<SdaiRepository> repositories = new ArrayList<SdaiRepository>();
    private SdaiTransaction transaction;

    /** The open session, or null. */
    public static SdaiSession getSession() {
        return current;
    }

    /** Kept for the next session; repositories stay in memory, so "repositories" only names them. */
    public static void setSessionProperties(Properties props) throws SdaiException {
        properties = props == null ? new Properties() : props;
    }

    /** Opens the session, or returns the one already open. */
    public static synchronized SdaiSession openSession() throws SdaiException {
        if (current == null) {
            current = new SdaiSession();
        }
        return current;
    }

    public void closeSession() throws SdaiException {
        repositories.clear();
        transaction = null;
        synchronized (SdaiSession.class) {
            if (current == this) {
                current = null;
            }
        }
    }

    public Implementation getSdaiImplementation() throws SdaiException {
        return new Implementation();
    }

    /** Starts a read-write transaction, or returns the one still active. */
    public SdaiTransaction startTransactionReadWriteAccess() throws SdaiException {
        if (transaction == null) {
            transaction = new SdaiTransaction(this);
        }
        return transaction;
    }

    public boolean testActiveTransaction() throws SdaiException {
        return transaction != null;
    }

    public SdaiTransaction getActiveTransaction() throws SdaiException {
        if (transaction == null) {
            throw new SdaiException("No active transaction");
        }
        return transaction;
    }

    void endTransaction(SdaiTransaction t) {
        if (transaction == t) {
            transaction = null;
        }
    }

    public SdaiRepository createRepository(String name, Object location) throws SdaiException {
        SdaiRepository r = new SdaiRepository(this, name, location);
        repositories.add(r);
        return r;
    }

    /** Reads the file into a new open repository holding the model "default". */
    public SdaiRepository importClearTextEncoding(String repositoryName, String fileLocation, String repositoryLocation)
            throws SdaiException {
        SdaiRepository r = createRepository(repositoryName, repositoryLocation);
        r.openRepository();
        try (InputStream in = new FileInputStream(fileLocation)) {
            importClearTextEncoding(in, r);
        } catch (IOException e) {
            repositories.remove(r);
            throw new SdaiException("Cannot read " + fileLocation + ": " + e.getMessage());
        }
        return r;
    }

    /** Reads the stream into the repository: the header replaces its header, the DATA its model "default". */
    public void importClearTextEncoding(InputStream stream, SdaiRepository repository) throws SdaiException {
        Part21.read(stream, repository);
    }
}
