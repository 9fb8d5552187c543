/*
 * Package-private class with no members, not visible outside this package.
 */
package com.talreren.media;

class MediaPlaceholder {
}
