package de.dorraria.ifc.ibk;

import de.dorraria.ifc.ibk.enums.IbkEnumLogger;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * This class reads a text file with a tab separated key value structure. 
 * The text file will be sequenced to key value pairs to create a map datatype (typeMapping). The constructor
 * reads the text file. The first column will be used for the key, the second column will be used for the value. Lines without
 * exactly two columns are logged as errors and skipped.<br>
 * After creation, the map will be returned by the getMapping method.
 */
class IbkTypeMapping {
    
    private static final Logger log = Logger.getLogger(IbkTypeMapping.class.getName());
    
    private File mappingFile;
    private FileInputStream fileInputStream;
    private DataInputStream dataInputStream;
    private BufferedReader bufferedReader;
    
    private Map<String, String> typeMapping;
    
    /**
     * Creates a new IbkTypeMapping. The type mapping will be loaded using this constructor.<br>
     * If the file cannot be read, the error is logged and the mapping stays empty.
     * @param pathToMappingFile path of the text file to read
     */
    IbkTypeMapping(String pathToMappingFile) {
        
        try {
        // The map is created before the file is opened. That way, after a FileNotFoundException or
        // IOException, getMapping returns an empty map instead of null, and callers can use
        // containsKey without a null check.
        this.typeMapping = new HashMap<String, String>();
        
        this.mappingFile = new File(pathToMappingFile);
        this.fileInputStream= new FileInputStream(this.mappingFile);
        this.dataInputStream= new DataInputStream(fileInputStream);
        // Without a charset argument, InputStreamReader decodes with the platform default
        // encoding.
        this.bufferedReader= new BufferedReader(new InputStreamReader(dataInputStream));
        
        String stringInputLine = "";
        String[] columns = new String[]{};
        
        while ((stringInputLine = bufferedReader.readLine()) != null)
            {
                // String.split drops trailing empty strings, so "Key\t" and blank lines give one
                // column and are rejected. A tab inside the value gives three columns and is also
                // rejected. Keys and values are not trimmed.
                columns = stringInputLine.split("\t");
                if (columns.length == 2) 
                {
                    // With duplicate keys, the later line overwrites the earlier one.
                    typeMapping.put(columns[0], columns[1]);
                }
                else
                {
                    log.error(IbkEnumLogger.IBK_LOGGER_MESSAGE_MAPPING_ERROR.getToken() + this.mappingFile);
                }
            }
        // Closing the wrapper also closes the underlying FileInputStream.
        this.dataInputStream.close();
        } catch (FileNotFoundException e) {
            log.error(IbkEnumLogger.IBK_LOGGER_MESSAGE_FNF_FAILURE.getToken() + this.getClass().getName() + "::loadTypeMappings" + e);
        }
        catch (IOException e){
            log.error(IbkEnumLogger.IBK_LOGGER_MESSAGE_IO_FAILURE.getToken() + this.getClass().getName() + "::loadTypeMappings" + e);
        }
    }
    
    /**
     * This method returns the typeMapping of the object.
     * @return map of the read [key,value] pairs
     */
    Map<String, String> getMapping()
    {
        return this.typeMapping;
    }
}
