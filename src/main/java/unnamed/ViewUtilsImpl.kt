package unnamed

/**
 * The view helpers of ViewUtilsBase as a type.
 */
interface ViewUtilsImpl
