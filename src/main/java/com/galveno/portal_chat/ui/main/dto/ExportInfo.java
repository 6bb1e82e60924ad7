package com.galveno.portal_chat.ui.main.dto;

/**
 * An item for FileManager.export, which exports nothing yet.
 */
public class ExportInfo {
}
