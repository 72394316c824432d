/*
 * Declares an empty package-private class, reachable only from within its own package.
 */
package simulationInput.serviceFramework.schedule;

class ScheduleInterpreter {

}
