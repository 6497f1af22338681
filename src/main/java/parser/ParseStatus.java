/*
 * Two plain constants, NO_MATCH and EXTRACTION_FAILED, carrying no fields or behaviour.
 */
package parser;

public enum ParseStatus {

    NO_MATCH,

    EXTRACTION_FAILED,
}
