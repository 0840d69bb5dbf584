/*
 * Methods a proxy request may name; there is no DELETE.
 */
package com.alnovex.initv2.model;

public enum EmkitProxyEnum {
    GET, POST, PUT
}
