/*
 * Unchecked exception with no message or extra fields.
 */
package com.dratetro.avidcentral.component.domain.exception;

public class InternalServerErrorException extends RuntimeException {

}
