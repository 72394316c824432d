package converter;

/**
 * Object container to help data conversion between XML and JSON documents.
 */
public abstract class Template {
    
    /**
     * Receives the path of the converted source; empty handling is left to subclasses.
     */
    public abstract void setSourcePath(String sourcePath);

    public abstract String getSourcePath();
}
