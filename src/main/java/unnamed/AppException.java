package unnamed;

/**
 * An unchecked exception used by the application.
 */
public class AppException extends RuntimeException {

	/** Create a new AppException. */
	public AppException() {}

	/**
	 * Create a new AppException with the given message.
	 *
	 * @param message Detail message.
	 */
	public AppException(String message) { super(message); }

	/**
	 * Create a new AppException with the given cause.
	 *
	 * @param cause Detail cause.
	 */
	public AppException(Throwable cause) {
		// With only a cause, the message becomes the cause's toString(), as in RuntimeException.
		super(cause);
	}


	/**
	 * Create a new AppException with the given message and cause.
	 *
	 * @param message Detail message.
	 * @param cause Detail cause.
	 */
	public AppException(String message, Throwable cause) {
		super(message, cause);
	}

}
