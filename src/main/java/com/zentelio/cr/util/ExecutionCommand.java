package com.zentelio.cr.util;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A class that represents a command to be executed and
 * the ability to execute the command.
 *
 */
public abstract class ExecutionCommand
{
	/** Type for a command to be executed in this VM. */
	public static final int INTERNAL_JAVA = 0;
	/** Type for a command to be executed in another instance of the JVM. */
	public static final int EXTERNAL_JAVA = 1;
	/** Type for a command to be executed natively in another process. */
	public static final int NATIVE = 2;
	/** The type of this execution command. */
	protected int type = INTERNAL_JAVA;
	/** The name of this execution command. */
	protected String name = null;
	/** The command to execute. */
	protected String command = null;
	/** The description of what this command does. */
	protected String description = null;
	/** Flag indicating if this command should be executed in another thread. */
	protected boolean detached = false;
	/** The command line arguments to send to the command to be executed. */
	protected ArrayList arguments = new ArrayList();
	/** The exception thrown during execution, if any. */
	protected transient Exception exception = null;

	/**
	 * Factory method to create execution command instances.
	 *
	 * @param type	INTERNAL_JAVA, EXTERNAL_JAVA or NATIVE
	 * @return		a new execution command of the given type
	 */
	public static ExecutionCommand createExecutionCommand(int type) {
		// Any value other than INTERNAL_JAVA, EXTERNAL_JAVA or NATIVE is rejected here rather than
		// falling back to a default type.
		switch (type) {
		case INTERNAL_JAVA:	return new InternalJava();
		case EXTERNAL_JAVA:	return new ExternalJava();
		case NATIVE:	return new Native();
		default:
			throw new IllegalArgumentException(
				"Invalid execution command type: " + type);
		}
	}

	/**
	 * Gets the name attribute of the ExecutionCommand object
	 *
	 * @return	The name value
	 */
	public String getName() {
		return this.name;
	}

	/**
	 * Sets the name attribute of the ExecutionCommand object
	 *
	 * @param name  The new name value
	 */
	public void setName (String name) {
		this.name = name;
	}

	/**
	 * Gets the command attribute of the ExecutionCommand object
	 *
	 * @return	The command value
	 */
	public String getCommand() {
		return command;
	}

	/**
	 * Sets the command attribute of the ExecutionCommand object
	 *
	 * @param command  The new command value
	 */
	public void setCommand(String command) {
		this.command = command;
	}

	/**
	 * Gets the description attribute of the ExecutionCommand object
	 *
	 * @return	The description value
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * Sets the description attribute of the ExecutionCommand object
	 *
	 * @param description  The new description value
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Checks if this command should be executed in another thread or not
	 *
	 * @return	The detached value
	 */
	public boolean isDetached() {
		return detached;
	}

	/**
	 * Sets the detached flag on this execution command
	 *
	 * @param detached  The new detached value
	 */
	public void setDetached(boolean detached) {
		this.detached = detached;
	}

	/**
	 * Gets an unmodifiable list of this execution command's arguments
	 *
	 * @return	The arguments value
	 */
	public List getArguments() {
		// The view is backed by the live list, so later addArgument or clearArguments calls show
		// through it, but callers cannot change the list through the view.
		return Collections.unmodifiableList(arguments);
	}

	/**
	 * Adds a command line argument
	 *
	 * @param argument  The feature to be added to the Argument attribute
	 */
	public void addArgument(String argument) {
		arguments.add(argument);
	}

	/**
	 * Removes a command line argument
	 *
	 * @param argument  The feature to be removed
	 */
	public void removeArgument(String argument) {
		// Only the first equal occurrence is removed, so duplicates stay. An argument that is not
		// present is ignored.
		int index = arguments.indexOf(argument);
		if (index > -1) {
			arguments.remove(index);
		}
	}

	/** Removes all command line arguments */
	public void clearArguments() {
		arguments.clear();
	}

	/**
	 * Gets the type of this execution command.
	 *
	 * @return	An integer value specifying the type of this execution command,
	 *	either INTERNAL_JAVA, EXTERNAL_JAVA, or NATIVE.
	 */
	public abstract int getType();

	/**
	 * Gets the exception thrown during execution (if it occurred)
	 *
	 * @return	The exception value
	 */
	public Exception getException() {
		return exception;
	}

	/**
	 * Executes the command.  If the command should be detached from the current
	 * thread, the command will be executed in a new thread. The method returns
	 * true if the command was executed successfully.
	 *
	 * @return	true if the command was executed (or started) successfully
	 */
	public abstract boolean executeCommand();

	/**
	 * An execution command that executes in this VM
	 *
	 */
	public static class InternalJava extends ExecutionCommand
	{
		public int getType() {
			return INTERNAL_JAVA;
		}

		/**
		 * The class named by command must be loadable by Class.forName and must declare a public
		 * main(String[]). A missing class or method is caught below, stored in exception, and
		 * reported as false.
		 */
		public boolean executeCommand() {
			try {
				final Class commandClass = Class.forName(command);
				final Method main =
					commandClass.getMethod(
						"main", new Class[] {String[].class});
				// Every argument must be a String. Otherwise toArray throws ArrayStoreException,
				// which the catch below records.
				final String[] argumentArray =
					(String[]) arguments.toArray(new String[arguments.size()]);
				// When detached, true only means the thread was started. Failures inside main are
				// printed and are never stored in exception.
				if (isDetached()) {
					new Thread() {
						public void run() {
							try {
								// The receiver is ignored for a static main, so passing the Class
								// object works. The array is wrapped in Object[] so that it
								// becomes the single String[] parameter.
								main.invoke(commandClass,
									new Object[] {argumentArray});
							} catch (IllegalAccessException illegalAccessEx) {
								System.out.println("Command \"" + InternalJava.this.getName()
									+ "\" failed with exception: ");
								illegalAccessEx.printStackTrace();
							} catch (InvocationTargetException
								invocationTargetEx)
							{
								System.out.println("Command \"" + InternalJava.this.getName()
									+ "\" failed with exception: ");
								invocationTargetEx.printStackTrace();
							}
						}
					}.start();
				} else {
					// Blocks the caller until main returns. An exception thrown by main arrives as
					// InvocationTargetException and is stored in exception.
					main.invoke(commandClass,
						new Object[] {argumentArray});
				}
				return true;
			} catch (Exception ex) {
				exception = ex;
				return false;
			}
		}
	}

	/**
	 * An execution command that executes in another instance of the JVM
	 *
	 */
	public static class ExternalJava extends ExecutionCommand
	{
		public int getType() {
			return EXTERNAL_JAVA;
		}

		public boolean executeCommand() {
			try {
				// The list is the java launcher, then the arguments, then command. The arguments
				// therefore reach the JVM ahead of the class name, e.g. [launcher, "-Xmx64m",
				// command].
				ArrayList commandList = new ArrayList();

				commandList.add(System.getProperty("java.home") + java.io.File.separator
					+ "bin" + java.io.File.separator + "java");

				commandList.addAll(arguments);
				commandList.add(command);
				final String[] commandArray =(String[]) commandList.toArray(
					new String[commandList.size()]);
				if (isDetached()) {
					new Thread() {
						public void run() {
							Process proc = null;
							SimplePipe errPipe = null;
							SimplePipe outPipe = null;
							SimplePipe inPipe = null;
							try {
								// Each of the three streams gets its own pump thread. Without
								// draining stdout and stderr, a child that writes a lot can block
								// on a full pipe, and waitFor would never return.
								proc = Runtime.getRuntime().exec(commandArray);
								errPipe = new SimplePipe(
									proc.getErrorStream(), System.err);
								(new Thread(errPipe)).start();
								outPipe = new SimplePipe(
									proc.getInputStream(), System.out);
								(new Thread(outPipe)).start();
								inPipe = new SimplePipe(
									System.in,
									proc.getOutputStream());
								(new Thread(inPipe)).start();
								// The pipes are closed only after the child has exited.
								int returnCode = proc.waitFor();
								errPipe.close();
								outPipe.close();
								inPipe.close();
								System.out.println("Command \"" + ExternalJava.this.getName()
									+ "\" exited with code: " + returnCode);
							} catch (InterruptedException interruptedEx) {
								// Cleanup resources
								if (errPipe != null) {
									// An interrupted wait closes whichever pipes were already
									// created and ends the thread without printing an exit code.
									errPipe.close();
								}
								if (outPipe != null) {
									outPipe.close();
								}
								if (inPipe != null) {
									inPipe.close();
								}
							} catch (Exception ex) {
								System.out.println("Command \"" + ExternalJava.this.getName()
									+ "\" failed with exception: ");
								ex.printStackTrace();
							}
						}
					}.start();
					// For a detached run, true only means the thread started. The exit code is
					// printed and is never returned or stored.
					return true;
				} else {
					Process	proc = Runtime.getRuntime().exec(commandArray);
					SimplePipe errPipe = new SimplePipe(
						proc.getErrorStream(), System.err);
					(new Thread(errPipe)).start();
					SimplePipe outPipe = new SimplePipe(
						proc.getInputStream(), System.out);
					(new Thread(outPipe)).start();
					SimplePipe inPipe = new SimplePipe(System.in,
						proc.getOutputStream());
					(new Thread(inPipe)).start();
					int	returnCode = proc.waitFor();
					errPipe.close();
					outPipe.close();
					inPipe.close();
					// Only exit code 0 counts as success. Any other code is wrapped in an
					// Exception and stored in exception.
					if (returnCode == 0) {
						return true;
					}
					exception = new Exception("Command \"" + getName() +
						"\" returned non-zero code: " + returnCode);
					return false;
				}
			} catch (Exception ex) {
				exception = ex;
				return false;
			}
		}
	}

	/**
	 * An execution command that executes in another process
	 *
	 */
	public static class Native extends ExecutionCommand
	{
		public int getType() {
			return NATIVE;
		}

		public boolean executeCommand() {
			try {
				// Here command comes first and the arguments follow it, giving an argv such as
				// [command, "-a", "file"].
				ArrayList commandList = new ArrayList();
				commandList.add(command);
				commandList.addAll(arguments);
				final String[] commandArray =
					(String[])commandList.toArray(
						new String[commandList.size()]);
				// Detached behaviour matches ExternalJava: true on thread start, with the outcome
				// only printed.
				if (isDetached()) {
					new Thread() {
						public void run() {
							Process proc = null;
							SimplePipe errPipe = null;
							SimplePipe outPipe = null;
							SimplePipe inPipe = null;
							try {
								proc = Runtime.getRuntime().exec(commandArray);
								errPipe = new SimplePipe(
									proc.getErrorStream(), System.err);
								(new Thread(errPipe)).start();
								outPipe = new SimplePipe(
									proc.getInputStream(), System.out);
								(new Thread(outPipe)).start();
								inPipe = new SimplePipe(
									System.in, proc.getOutputStream());
								(new Thread(inPipe)).start();
								int returnCode = proc.waitFor();
								errPipe.close();
								outPipe.close();
								inPipe.close();
								System.out.println("Command \"" + Native.this.getName()
									+ "\" exited with code: " + returnCode);
							} catch (InterruptedException interruptedEx) {
								// Cleanup resources
								if (errPipe != null) {
									errPipe.close();
								}
								if (outPipe != null) {
									outPipe.close();
								}
								if (inPipe != null) {
									inPipe.close();
								}
							} catch (Exception ex) {
								System.out.println("Command \"" + Native.this.getName()
									+ "\" failed with exception: ");
								ex.printStackTrace();
							}
						}
					}.start();
					return true;
				} else {
					Process proc = Runtime.getRuntime().exec(commandArray);
					SimplePipe errPipe = new SimplePipe(
						proc.getErrorStream(), System.err);
					(new Thread(errPipe)).start();
					SimplePipe outPipe = new SimplePipe(
						proc.getInputStream(), System.out);
					(new Thread(outPipe)).start();
					SimplePipe inPipe = new SimplePipe(System.in,
						proc.getOutputStream());
					(new Thread(inPipe)).start();
					int	returnCode = proc.waitFor();
					errPipe.close();
					outPipe.close();
					inPipe.close();
					if (returnCode == 0) {
						return true;
					}
					exception = new Exception("Command \"" + getName()
						+ "\" returned non-zero code: " + returnCode);
					return false;
				}
			} catch (Exception ex) {
				exception = ex;
				return false;
			}
		}
	}
}
