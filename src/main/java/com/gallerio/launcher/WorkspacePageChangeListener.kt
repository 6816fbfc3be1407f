/*
 * Marker interface with no members, so implementing it requires no methods.
 */
package com.gallerio.launcher

interface WorkspacePageChangeListener
