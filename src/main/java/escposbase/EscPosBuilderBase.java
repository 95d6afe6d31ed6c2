package escposbase;

/**
 * Base of the builders that lay out a printout as ESC/POS text for one column width.
 */
public abstract class EscPosBuilderBase {
}
