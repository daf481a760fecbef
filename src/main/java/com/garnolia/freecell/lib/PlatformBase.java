/*
 * Empty abstract base class with no members or behaviour of its own.
 */
package com.garnolia.freecell.lib;

public abstract class PlatformBase
{
}
