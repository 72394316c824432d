/*
 * Runs the external ResCon tool as a child process as soon as an instance is built, and reports
 * only through the log whether it ended with exit code 0. The child's stdout and stderr are merged
 * into one stream, read line by line into the log until end of stream, and the process is then
 * awaited and destroyed. Two helpers show other ways to drive ResCon: calling Rescon.main
 * in-process and polling getStatus, or echoing process output from a daemon thread.
 */
package de.dorraria.ifc.ibk;

import ibk.Rescon;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Scanner;

import org.apache.log4j.Logger;

class ResourceConverter {

	private static final Logger log = Logger.getLogger(ResourceConverter.class.getName());

	/**
	 * All the work happens inside the constructor, and the success flag is only logged, so a
	 * caller cannot read the outcome from the object.
	 */
	ResourceConverter(String source, String sourcePath, String output) {

		boolean success = startResCon(source, sourcePath, output);

		if (success)
			log.info("ResCon could be started.");
		else
			log.error("ResCon could not be started.");
	}

	private void startResConInternal(String source, String sourcePath, String output) {
		String[] arguments = { source, sourcePath, output, "null" };
		Rescon rescon = new Rescon();
		rescon.main(arguments);

		// Spins on the calling thread until getStatus returns true and never sleeps or times out.
		while (!rescon.getStatus()) {
			// Busy-wait until ResCon reports that it is finished
		}
	}

	private boolean startResCon(String source, String sourcePath, String output) {

		boolean success = false;

		try {
			// "java" is found through the PATH, and the jar path is resolved against the JVM's
			// working directory. The fourth argument is the literal text "null", not a null
			// reference.
			ProcessBuilder processBuilder = new ProcessBuilder("java", "-jar", "../ResCon/ResCon.jar", source, sourcePath, output, "null");
			// With stderr merged, a single reader drains both streams, so the child cannot stall
			// on a full error pipe.
			processBuilder.redirectErrorStream(true);
			processBuilder.redirectOutput();

			final Process process = processBuilder.start();

			// Log the output of the process line by line
			InputStreamReader inputReader = new InputStreamReader(process.getInputStream());
			try (BufferedReader bufferedReader = new BufferedReader(inputReader)) {

				log.info("Start waiting for ResCon:");
				log.info("Finish waiting for ResCon:");
				String input = "";
				// readLine returns null only when the child closes its output, normally when it
				// exits, so this loop ends before waitFor.
				while ((input = bufferedReader.readLine()) != null) {
					log.info("ResCon input from pipe: " + input);
				}

				process.waitFor();

				log.info("Output was created: " + source + " " + sourcePath + " " + output);

				if (process.exitValue() == 0) {
					success = true;
				}
			} finally {
				// Runs even when reading fails, so the child is not left running after an
				// exception.
				process.destroy();
			}
		} catch (IllegalThreadStateException ex) {
			log.fatal("More than one process was calling ResCon.jar. It is not possible because ResCon can" + " only handle one call at time.");
		} catch (InterruptedException e) {
			log.fatal("The current process was interrupted and could not finish the job: " + e.getMessage());
		} catch (IOException e) {
			// Errors such as a failed start are only printed, and the method returns false.
			e.printStackTrace();
		}
		return success;
	}	

	// Activate a stream input that writes all process output to
	// std::out
	private static void readInputFrom(final Process process) {
		// A daemon thread does not keep the JVM alive once the other threads finish.
		new Thread() {
			{
				setDaemon(true);
			}

			@Override
			public void run() {
				Scanner scanner = new Scanner(process.getInputStream());
				while (scanner.hasNextLine()) {
					System.out.println(scanner.nextLine());
				}
			}
		}.start();
	}
}
