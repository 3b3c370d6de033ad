/*
 * The mod's client entrypoint: the receivers that open the screens the server asks for (team
 * selection, admin panel, Max battle result, phone, photo printing), the server menu key, the
 * incubator look and screen, the phone motion, the camera and the hung photo's renderer.
 */
package com.renmerix.client;

import com.renmerix.client.camera.OdysseyCameraCaptureService;
import com.renmerix.client.photo.PaperPhotoRenderer;
import com.renmerix.client.photo.PrintPhotoClient;
import com.renmerix.network.OpenAdminPanelPayload;
import com.renmerix.network.OpenMaxBattleResultPayload;
import com.renmerix.network.OpenOdysseyPhonePayload;
import com.renmerix.network.OpenTeamSelectionPayload;
import com.renmerix.network.PhotoDataPayload;
import com.renmerix.network.PrintPhotoResultPayload;
import com.renmerix.photo.PaperPhotoEntity;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;

@Environment(EnvType.CLIENT)
public final class RenmeRixClient implements ClientModInitializer {
	@Override
	public void onInitializeClient() {
		// The selection screen opens over whatever is showing and returns to it when closed.
		ClientPlayNetworking.registerGlobalReceiver(OpenTeamSelectionPayload.TYPE, (payload, context) ->
				context.client().execute(() -> context.client().method_1507(
						new TeamSelectionScreen(payload, context.client().field_1755))));
		ClientPlayNetworking.registerGlobalReceiver(OpenAdminPanelPayload.TYPE, GymNamingScreen::openAdminPanel);
		ClientPlayNetworking.registerGlobalReceiver(OpenMaxBattleResultPayload.TYPE, OpenMaxBattleResultPayload::receive);
		ClientPlayNetworking.registerGlobalReceiver(OpenOdysseyPhonePayload.TYPE, OdysseyPhoneScreen::receive);
		ClientPlayNetworking.registerGlobalReceiver(PrintPhotoResultPayload.TYPE, PrintPhotoClient::onResult);
		ClientPlayNetworking.registerGlobalReceiver(PhotoDataPayload.TYPE, PrintPhotoClient::onPhotoData);
		OdysseyServerMenuKey.register();
		IncubationScreen.register();
		IncubatorAppearance.register();
		OdysseyPhoneMotionController.register();
		OdysseyCameraCaptureService.register();
		PrintPhotoClient.register();
		EntityRendererRegistry.register(PaperPhotoEntity.TYPE, PaperPhotoRenderer::new);
	}
}
