/*
 * Contract for recording administrative events: a type such as team.admin_assigned, the acting
 * player's UUID (null for the console) and a free-text detail.
 */
package com.renmerix.core.api;

import java.util.UUID;

import net.minecraft.server.MinecraftServer;

public interface AuditEventService {
	void record(MinecraftServer server, String type, UUID actorUuid, String detail);
}
