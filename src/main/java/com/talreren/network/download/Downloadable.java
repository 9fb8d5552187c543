/*
 * Empty marker interface with no members.
 */
package com.talreren.network.download;

public interface Downloadable {
}
