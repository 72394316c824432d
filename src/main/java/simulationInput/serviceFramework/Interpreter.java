package simulationInput.serviceFramework;

/**
 * Base of the interpreters that read a data set of the Service Framework, by URL or file, into
 * the templates of ResCon.
 */
public abstract class Interpreter {

	/**
	 * Reads and parses the data set found at the locator.
	 * @param locator URL or file path of the data set
	 */
	protected abstract void readTemplate(String locator);

	/**
	 * Reads and parses the data set found at the locator.
	 * @param locator URL or file path of the data set
	 * @param typeOfInput kind of the data set
	 */
	protected abstract void readTemplate(String locator, String typeOfInput);
}
