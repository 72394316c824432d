// Stand-in for the jsdai toolkit, written for this project: a repository: models plus the Part 21 header, kept in memory.
package jsdai.lang;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import jsdai.dictionary.ESchema_definition;
import jsdai.xml.LateBindingReader;

public class SdaiRepository {
    final SdaiSession session;
    final String name;
    final Object location;
    final List<SdaiModel> models = new ArrayList<SdaiModel>();
    A_string description = new A_string();
    A_string author = new A_string();
    A_string organization = new A_string();
    String fileName = "";
    String timeStamp = "";
    String preprocessor = "";
    String originatingSystem = "";
    String authorization = "";
    private boolean active;

    SdaiRepository(SdaiSession session, String name, Object location) {
        this.session = session;
        this.name = name;
        this.location = location;
    }

    public boolean isActive() throws SdaiException {
        return active;
    }

    /**
     * In this stub this only marks the repository active, since models and header already live in
     * memory; in JSDAI opening is what makes the repository's contents accessible.
     */
    public void openRepository() throws SdaiException {
        active = true;
    }

    public void deleteRepository() throws SdaiException {
        models.clear();
        active = false;
        session.repositories.remove(this);
    }

    public SdaiSession getSession() throws SdaiException {
        return session;
    }

    public ASdaiModel getModels() throws SdaiException {
        return new ASdaiModel(models);
    }

    /** FILE_DESCRIPTION.description, a live list. */
    public A_string getDescription() throws SdaiException {
        return description;
    }

    /** FILE_NAME.author, a live list. */
    public A_string getAuthor() throws SdaiException {
        return author;
    }

    /** FILE_NAME.organization, a live list. */
    public A_string getOrganization() throws SdaiException {
        return organization;
    }

    public void setOriginatingSystem(String value) throws SdaiException {
        originatingSystem = value;
    }

    public SdaiModel createSdaiModel(String modelName, Class<? extends SSuper> schema) throws SdaiException {
        return newModel(modelName, Schema.of(schema));
    }

    public SdaiModel createSdaiModel(String modelName, ESchema_definition schema) throws SdaiException {
        return newModel(modelName, (Schema) schema);
    }

    public boolean checkCreateSdaiModel(ESchema_definition schema) throws SdaiException {
        return schema instanceof Schema;
    }

    private SdaiModel newModel(String modelName, Schema schema) {
        SdaiModel m = new SdaiModel(this, modelName, schema);
        models.add(m);
        return m;
    }

    /** Writes all models of the repository, and the instances they refer to, as one Part 21 file. */
    public void exportClearTextEncoding(String location, String schemaName) throws SdaiException {
        try (OutputStream out = new FileOutputStream(location)) {
            Part21.write(this, out);
        } catch (IOException e) {
            throw new SdaiException("Cannot write " + location + ": " + e.getMessage());
        }
    }

    /** Writes the same content as XML (entity elements named by type, attribute elements by name) and closes the stream. */
    public void exportXml(OutputStream stream, LateBindingReader reader) throws SdaiException {
        try (OutputStream out = stream) {
            Part21.writeXml(this, out);
        } catch (IOException e) {
            throw new SdaiException("Cannot write XML: " + e.getMessage());
        }
    }

    @Override
    public String toString() {
        return name;
    }
}
