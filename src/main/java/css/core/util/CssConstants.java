package css.core.util;

/**
 * Constants shared by the program's screens.
 */
public interface CssConstants {
}
