/*
 * Declares a package-private Logger.Formatter for ArrayList values, with no members of its own.
 */
package app.log;

import java.util.ArrayList;

class ListCallback  implements Logger.Formatter<ArrayList> {

}
