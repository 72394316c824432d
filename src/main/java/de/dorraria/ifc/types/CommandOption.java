/*
 * Maps each command line switch to its token string, and isValidCommand accepts an argument only
 * when it exactly matches one of those tokens.
 */
package de.dorraria.ifc.types;

/**
 * listing of command line options
 *
 */
public enum CommandOption {
	ListMaterials("-m"),
	ListAvailableProperties("-p"),
	ListIfcDataUntilSpace("-d");
	
	private String token;
	
	CommandOption(String useToken) {
		this.token = useToken;
	}
	
	public String getToken() {
		return this.token;
	}
	
	public static boolean isValidCommand(String argument) {
		for (CommandOption co: CommandOption.values()) {
			if (co.getToken().equals(argument))
				return true;
		}
		return false;
	}
}
