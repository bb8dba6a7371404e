/*
 * Stand-in for an obfuscated library class that the favourites page creates with its no-argument
 * constructor and never calls; nothing else of it is used.
 */
package b.a.b;

public class a_2 {
}
