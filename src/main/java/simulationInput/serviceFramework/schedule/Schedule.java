/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package simulationInput.serviceFramework.schedule;

public class Schedule {
	
}
