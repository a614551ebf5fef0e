/*
 * Holds only the empty class AdvertInfo, which has no members.
 */
package com.solrotra.hjtcompany.util

class AdvertInfo
