/*
 * Declares an empty final class that has no members.
 */
package app.entropy;

public final class DrbgConstants {
}
