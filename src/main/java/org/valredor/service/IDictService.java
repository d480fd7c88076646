/*
 * Empty marker interface for the dictionary service; it declares no methods.
 */
package org.valredor.service;

public interface IDictService {

}
