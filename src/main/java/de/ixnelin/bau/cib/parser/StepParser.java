/*
 * Parses STEP clear-text data through a JSDAI session into a StepDataModel, and writes selected
 * entity instances back out as STEP clear text or XML. The constructor fixes the "repositories"
 * property, either from the config file or from the given location. loadStream and parseGmsd open
 * the session, import data into a repository kept in a field, commit metadata, locate the model
 * named "default" and wrap it. Session, repository and transaction are fields, so a later parse
 * imports into the same repository, and stop deletes that repository and closes the session. Each
 * export method builds a temporary repository, copies instances and metadata into it, writes the
 * output and deletes it.
 */
package de.ixnelin.bau.cib.parser;

import com.google.common.annotations.Beta;

import de.ixnelin.bau.cib.exceptions.parser.ParsingException;
import de.ixnelin.bau.cib.model.StepDataModel;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import jsdai.lang.AEntity;
import jsdai.lang.ASdaiModel;
import jsdai.lang.A_string;
import jsdai.lang.EEntity;
import jsdai.lang.SSuper;
import jsdai.lang.SdaiException;
import jsdai.lang.SdaiIterator;
import jsdai.lang.SdaiModel;
import jsdai.lang.SdaiRepository;
import jsdai.lang.SdaiSession;
import jsdai.lang.SdaiTransaction;
import jsdai.xml.LateBindingReader;

import org.apache.log4j.Logger;

/**
 * This class is responsible for parsing a {@link File} into an object representation using Interface about JSDAI
 * framework. <br>
 * The properties for the JSDAI are defined by a config file in config folder, where the folder 'repositories' in this
 * config file the JSDAI SdaiSession and repository will be set. <br>
 * The config file is loaded when no repositories location is given to the constructor.
 */

public class StepParser {

    /**
     * property from config file
     */
    private Properties props;

    /**
     * current session
     */
    private SdaiSession session;

    /**
     * opened repository
     */
    private SdaiRepository repository;

    /**
     * Current active transaction
     */
    private SdaiTransaction trans;

    /**
     * The stepfile that is parsed, set except from {@link #loadStream(InputStream)}
     */
    private File sourcefile;

    /**
     * location of config file
     */
    private static final String CONFIG_FILE = "config/config.properties";

    /**
     * LOGGER is used for logging.
     */
    private static final Logger LOGGER = Logger.getLogger(StepParser.class);

    /**
     * Only the "repositories" key is read elsewhere in this class. A null argument loads all
     * properties from CONFIG_FILE, resolved against the working directory; if loading fails, props
     * stays empty and getProperty("repositories") later yields null.
     */
    public StepParser(String repositories) {
        if (repositories == null) {
            props = new Properties();
            try {
                props.load(new FileInputStream(CONFIG_FILE));
            } catch (FileNotFoundException e) {
                // FileNotFoundException is a subclass of IOException, so both branches only log
                // and construction itself never throws.
                LOGGER.error("[StepParser]  " + e.getMessage());
            } catch (IOException e) {
                LOGGER.error("[StepParser]  " + e.getMessage());
            }
        } else {
            props = new Properties();
            // With a non-null argument, props holds only this key and the config file is never
            // read.
            props.setProperty("repositories", repositories);
        }
    }

    @Beta
    public StepDataModel loadStream(InputStream stream) throws ParsingException {
        StepDataModel m = null;

        // build repository from config file
        LOGGER.info("[StepParser]  Build JSDAI repository " + props.getProperty("repositories") + "...");

        try {
            // Properties are applied only when no session exists yet; if one is already open, the
            // current props, including the repositories path, are not passed to it.
            if (SdaiSession.getSession() == null) {
                SdaiSession.setSessionProperties(props);
            }
            session = SdaiSession.openSession();

            // The first call creates the repository, and later calls reuse the field and import
            // into the same repository.
            if (repository == null) {
                trans = session.startTransactionReadWriteAccess();
                String property = props.getProperty("repositories");
                // Example: with repositories "/data/repos" and a time of 12345, the location
                // becomes "/data/repos/repositoryStream_12345" with a Unix separator.
                property =
                        property + File.separator + "repositoryStream"
                                + "_" + System.currentTimeMillis();
                repository = session.createRepository("repositoryStream", property);
            } else {
                // Reuses a transaction that is already active, otherwise starts a read-write one,
                // so the import below has write access.
                if (session.testActiveTransaction()) {
                    trans = session.getActiveTransaction();
                } else {
                    trans = session.startTransactionReadWriteAccess();
                }
            }
            if (!repository.isActive()) {
                repository.openRepository();
            }
            session.importClearTextEncoding(stream, repository);
            A_string description = repository.getDescription();
            // Appending at getMemberCount() + 1 keeps existing entries, so each further call into
            // a reused repository adds one more description, author and organization entry.
            description.addByIndex(description.getMemberCount() + 1, "Repository for parsing Step data");
            A_string author = repository.getAuthor();
            author.addByIndex(author.getMemberCount() + 1, "Example Team");
            A_string owner = repository.getOrganization();
            owner.addByIndex(
                    owner.getMemberCount() + 1,
                    "Example Organization");
            repository.setOriginatingSystem(session.getSdaiImplementation().getName() + " "
                    + session.getSdaiImplementation().getLevel());
            // The commit ends the transaction; each model then leaves read-write access in the
            // loop, and a new transaction is started before only the target model is reopened.
            trans.endTransactionAccessCommit();
            ASdaiModel models = repository.getModels();
            SdaiIterator iterator = models.createIterator();
            SdaiModel targetModel = null;

            while (iterator.next()) {
                SdaiModel model = models.getCurrentMember(iterator);
                model.endReadWriteAccess();
                // Names are compared after lower-casing and trimming, so " Default " matches; if
                // several match, the last one iterated wins. A matching model must exist,
                // otherwise targetModel is null at the call below.
                if (model.getName().toLowerCase().trim().equals("default")) {
                    targetModel = model;
                }
            }
            trans = session.startTransactionReadWriteAccess();
            targetModel.startReadWriteAccess();
            m = createModel(targetModel);

        } catch (SdaiException e) {
            LOGGER.error(e.getMessage());
            // Only SdaiException is converted here; its message is kept, but the original
            // exception is not attached.
            throw new ParsingException(e.getMessage());
        }

        if (m != null) {
            LOGGER.info("[StepParser]  Parsing file finished succesfully!");
            return m;
        } else {
            throw new ParsingException("An error occurred by parsing the file");
        }
    }

    /**
     * Records the file for getSourcefile and hands the opened stream to loadStream, which does the
     * import.
     */
    public StepDataModel parse(File sourcefile) throws ParsingException {
        this.sourcefile = sourcefile;
        try {
            InputStream inputStream = new FileInputStream(sourcefile);
            return loadStream(inputStream);
        } catch (FileNotFoundException e) {
            throw new ParsingException(e.getMessage());
        }
    }

    /**
     * Convenience overload that builds a File from the path.
     */
    public StepDataModel parse(String path) throws ParsingException {
        return parse(new File(path));
    }

    /**
     * Delegates to parse(File), so this overload follows the loadStream path rather than
     * parseGmsd(File).
     */
    public StepDataModel parseGmsd(String path) throws ParsingException {
        return parse(new File(path));
    }

    @Beta
    public StepDataModel parseGmsd(File sourcefile) throws ParsingException {
        this.sourcefile = sourcefile;
        StepDataModel m = null;

        // build repository from config file
        LOGGER.info("[StepParser]  Build JSDAI repository " + props.getProperty("repositories") + "...");
        // Modifies props on every call: each call appends "\\repository_" plus the current time,
        // so two calls give a path ending in "\\repository_1\\repository_2" (times shortened). The
        // new value only reaches JSDAI when no session exists yet.
        props.setProperty(
                "repositories", props.getProperty("repositories") + "\\repository" + "_"
                        + System.currentTimeMillis());

        try {
            if (SdaiSession.getSession() == null) {
                SdaiSession.setSessionProperties(props);
            }
            session = SdaiSession.openSession();

            LOGGER.info("[StepParser]  Loading model..." + sourcefile);

            if (repository == null) {
                trans = session.startTransactionReadWriteAccess();
                String name = "StepParserRepository_" + System.currentTimeMillis();
                // On the first call JSDAI creates the repository directly from the file's absolute
                // path under a time-based name.
                repository =
                        session.importClearTextEncoding(
                                name, sourcefile.getAbsolutePath(), null);
            } else {
                try {
                    if (session.testActiveTransaction()) {
                        trans = session.getActiveTransaction();
                    } else {
                        trans = session.startTransactionReadWriteAccess();
                    }
                    // Later calls open the file as a stream and import it into the repository
                    // created earlier.
                    session.importClearTextEncoding(new FileInputStream(sourcefile), repository);
                } catch (FileNotFoundException e) {
                    LOGGER.error(e.getMessage());
                    throw new ParsingException(e.getMessage());
                }
            }
            if (!repository.isActive()) {
                repository.openRepository();
            }
            // Unlike loadStream, metadata is always written at index 1 rather than after the
            // existing members.
            repository.getDescription().addByIndex(1, "Repository for parsing Step data");
            repository.getAuthor().addByIndex(1, "Example Team");
            repository.getOrganization()
                    .addByIndex(1, "Example Organization");
            repository.setOriginatingSystem(session.getSdaiImplementation().getName() + " "
                    + session.getSdaiImplementation().getLevel());
            trans.endTransactionAccessCommit();
            ASdaiModel models = repository.getModels();
            SdaiIterator iterator = models.createIterator();
            SdaiModel targetModel = null;

            while (iterator.next()) {
                SdaiModel model = models.getCurrentMember(iterator);
                model.endReadWriteAccess();
                // Each model is marked optimized after leaving read-write access, which loadStream
                // does not do.
                model.setOptimized(true);
                if (model.getName().toLowerCase().trim().equals("default")) {
                    targetModel = model;
                }
            }
            trans = session.startTransactionReadWriteAccess();
            targetModel.startReadWriteAccess();
            m = createModel(targetModel);

        } catch (SdaiException e) {
            // Builds a log text listing the file, method and line number of every stack frame;
            // only the exception message goes into the ParsingException.
            StringBuilder builder = new StringBuilder();
            builder.append("[StepParser]  An error occurred in the underlying JSDAI framework: \n");
            builder.append("\n");
            for (StackTraceElement element : e.getStackTrace()) {
                builder.append("File: " + element.getFileName() + "\n");
                builder.append("Method: " + element.getMethodName() + "\n");
                builder.append("Line number: " + element.getLineNumber() + "\n");
            }

            LOGGER.error("[StepParser]  " + builder.toString());
            throw new ParsingException(e.getMessage());
        }

        if (m != null) {
            LOGGER.info("[StepParser]  Parsing gmsd file finished succesfully!");
            return m;
        } else {
            throw new ParsingException("An error occurred by parsing the file " + sourcefile);
        }
    }

    /**
     * Needs a prior successful parse so that both fields are set. Deletes the shared repository
     * first, then closes the session it belongs to.
     */
    public void stop() throws SdaiException {
        repository.deleteRepository();
        session.closeSession();
        LOGGER.info("[StepParser]  ... Parser stopped successfully.");
    }

    /**
     * Creates a {@link StepDataModel} for a given {@link SdaiModel} and this {@link StepParser}.
     *
     * @param sdaiModel the {@link SdaiModel}.
     * @return a {@link StepDataModel} created from the {@link SdaiModel} and this {@link StepParser}.
     */

    private StepDataModel createModel(SdaiModel sdaiModel) throws SdaiException {
        return new StepDataModel(sdaiModel, this);
    }

    /**
     * Copies the given entities into a new temporary repository with one model of the given
     * schema, copies repository metadata, writes STEP clear text to exportPath, and deletes the
     * temporary repository again. Its location is always tmpdir plus "repo.sdai", regardless of
     * the time-based repository name.
     */
    public void exportStepModel(
            StepDataModel stepModel,
            EEntity[] entitiesToCopy,
            String exportPath,
            Class<? extends SSuper> schema)
            throws SdaiException {

        SdaiRepository sourceRepository = stepModel.getModel().getRepository();
        SdaiRepository exportRepository =
                sourceRepository
                        .getSession()
                        .createRepository(
                                "StepParserRepository_" + System.currentTimeMillis(),
                                System.getProperty("java.io.tmpdir")
                                        + File.separator
                                        + "repo.sdai");
        exportRepository.openRepository();

        SdaiModel exportModel =
                exportRepository.createSdaiModel(
                        "SdaiModel_" + System.currentTimeMillis(), schema);

        // The new model must be in read-write access before instances can be copied into it.
        exportModel.startReadWriteAccess();

        // Collects the entities in one aggregate so that copyInstances copies them in a single
        // call.
        AEntity list = new AEntity();

        for (EEntity entity : entitiesToCopy) {
            list.addUnordered(entity);
        }

        exportModel.copyInstances(list);

        // copy source repository properties to target

        A_string description = exportRepository.getDescription();
        A_string sourceDescription = sourceRepository.getDescription();
        // JSDAI aggregates are 1-based; with three source entries, i takes the values 1 and 2.
        for (int i = 1; i < sourceDescription.getMemberCount(); i++) {
            description.addByIndex(i, sourceDescription.getByIndex(i));
        }

        // Added after the copied entries, so the export carries the source description plus this
        // line.
        description.addByIndex(description.getMemberCount() + 1, "Repository for parsing Step data");

        A_string author = exportRepository.getAuthor();
        A_string sourceAuthor = sourceRepository.getAuthor();
        for (int i = 1; i < sourceAuthor.getMemberCount(); i++) {
            author.addByIndex(i, sourceAuthor.getByIndex(i));
        }
        author.addByIndex(author.getMemberCount() + 1, "Example Team");

        A_string owner = exportRepository.getOrganization();
        A_string sourceOwner = sourceRepository.getOrganization();
        for (int i = 1; i < sourceOwner.getMemberCount(); i++) {
            owner.addByIndex(i, sourceOwner.getByIndex(i));
        }

        owner.addByIndex(owner.getMemberCount() + 1, "Example Organization");

        exportRepository.setOriginatingSystem(exportRepository.getSession().getSdaiImplementation().getName()
                + " " + exportRepository.getSession().getSdaiImplementation().getLevel());

        // Writes the temporary repository as STEP clear text to exportPath.
        exportRepository.exportClearTextEncoding(exportPath, null);

        // Only the temporary repository is removed; the exported file at exportPath remains.
        exportRepository.deleteRepository();

    }

    /**
     * Same steps as exportStepModel, but writes XML. FileNotFoundException from opening exportPath
     * is passed on to the caller.
     */
    public void exportModelAsXml(
            StepDataModel stepModel,
            EEntity[] entitiesToCopy,
            String exportPath,
            Class<? extends SSuper> schema)
            throws SdaiException, FileNotFoundException {

        SdaiRepository sourceRepository = stepModel.getModel().getRepository();
        SdaiRepository exportRepository =
                sourceRepository
                        .getSession()
                        .createRepository(
                                "StepParserRepository_" + System.currentTimeMillis(),
                                System.getProperty("java.io.tmpdir")
                                        + File.separator
                                        + "repo.sdai");
        exportRepository.openRepository();

        SdaiModel exportModel =
                exportRepository.createSdaiModel(
                        "SdaiModel_" + System.currentTimeMillis(), schema);

        exportModel.startReadWriteAccess();

        AEntity list = new AEntity();

        for (EEntity entity : entitiesToCopy) {
            list.addUnordered(entity);
        }

        exportModel.copyInstances(list);

        // copy source repository properties to target

        A_string description = exportRepository.getDescription();
        A_string sourceDescription = sourceRepository.getDescription();
        for (int i = 1; i < sourceDescription.getMemberCount(); i++) {
            description.addByIndex(i, sourceDescription.getByIndex(i));
        }

        description.addByIndex(description.getMemberCount() + 1, "Repository for parsing Step data");

        A_string author = exportRepository.getAuthor();
        A_string sourceAuthor = sourceRepository.getAuthor();
        for (int i = 1; i < sourceAuthor.getMemberCount(); i++) {
            author.addByIndex(i, sourceAuthor.getByIndex(i));
        }
        author.addByIndex(author.getMemberCount() + 1, "Example Team");

        A_string owner = exportRepository.getOrganization();
        A_string sourceOwner = sourceRepository.getOrganization();
        for (int i = 1; i < sourceOwner.getMemberCount(); i++) {
            owner.addByIndex(i, sourceOwner.getByIndex(i));
        }

        owner.addByIndex(owner.getMemberCount() + 1, "Example Organization");

        exportRepository.setOriginatingSystem(exportRepository.getSession().getSdaiImplementation().getName()
                + " " + exportRepository.getSession().getSdaiImplementation().getLevel());

        FileOutputStream fileOutputStream = new FileOutputStream(exportPath);
        // The LateBindingReader is the source that exportXml reads the repository through while
        // writing the XML.
        LateBindingReader xmlReader = new LateBindingReader();
        // Output is buffered in 4096-byte blocks before reaching the file; closing flushes the rest.
        try (BufferedOutputStream xmlStream = new BufferedOutputStream(fileOutputStream, 4096)) {
            exportRepository.exportXml(xmlStream, xmlReader);
        } catch (IOException e) {
            // An IOException is replaced by a plain SdaiException that carries neither its message
            // nor the cause.
            throw new SdaiException();
        }
        exportRepository.deleteRepository();

    }

    /**
     * Only delegates to the superclass; no session or repository is closed here.
     */
    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    /**
     * Returns the file given to the last parse or parseGmsd call, and null if neither has run;
     * loadStream leaves it unchanged.
     */
    public File getSourcefile() {
        return sourcefile;
    }
}
