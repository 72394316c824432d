package locations;

/**
 * Addresses of the data service (ServiceFramework) catalogs. getToken returns the URL prefix of a
 * catalog, to which the id of a data set is appended.
 */
public enum EnumURI {

    // The material catalog numbers are assumed; the code that calls this does not show them.
    ServiceFrameworkMaterial("48"),
    ServiceFrameworkQbissMaterial("95");

    private String catalog;

    // Constructor for Enum Constants.
    EnumURI(String catalog){
        this.catalog = catalog;
    }

    // method to read the URL prefix of the catalog defined in each Enum field.
    public String getToken(){
        return "http://" + address() + "/dfservice/dm/open/" + this.catalog + "/GETID/";
    }

    /**
     * Host and port of the data service: the environment variable DFSERVICE_ADDRESS if it is set,
     * otherwise the service's fixed address.
     */
    public static String address(){
        String address = System.getenv("DFSERVICE_ADDRESS");
        return address == null || address.isEmpty() ? "203.0.113.50:8080" : address;
    }
}
