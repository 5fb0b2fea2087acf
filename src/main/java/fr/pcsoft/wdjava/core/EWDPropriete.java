/*
 * Properties of an HTTP request or response, read and set with getProp and setProp.
 */
package fr.pcsoft.wdjava.core;

public enum EWDPropriete {
   PROP_URL, PROP_METHODE, PROP_CONTENU
}
