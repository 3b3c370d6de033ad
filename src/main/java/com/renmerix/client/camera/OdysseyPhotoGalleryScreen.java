/*
 * Shows the photos returned by OdysseyCameraCaptureService on a fixed 240×384 canvas that is
 * scaled and centred to fit the window. The screen has two modes, chosen by selected: an album of
 * six thumbnails per page, or one enlarged photo with print and delete buttons. load() builds
 * textures for exactly what the current mode shows and frees the previous ones. Each render
 * rebuilds the clickable controls, and the click handler tests those same controls, so a click
 * only acts on what the last frame drew. Deleting goes through a confirmation overlay that blocks
 * the controls underneath it.
 */
package com.renmerix.client.camera;

import com.renmerix.client.OdysseyVisualKit;
import com.renmerix.client.photo.PrintPhotoClient;
import com.renmerix.core.RenmeRix;
import com.renmerix.core.OdysseySounds;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_1109;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_5481;

@Environment(EnvType.CLIENT)
public final class OdysseyPhotoGalleryScreen extends class_437 {
	private final class_437 parent;
	private List<Path> photos = List.of();
	/**
	 * Kept in slot order for the current view: up to six entries in album mode, one in
	 * single-photo mode; a null entry marks a file that could not be read.
	 */
	private final List<PhotoTexture> textures = new ArrayList<>();
	private int page;
	/**
	 * -1 means album mode; otherwise this is an absolute index into photos.
	 */
	private int selected = -1;
	private boolean confirmDelete;
	private String galleryFeedback = "";
	private float scale;
	private int left;
	private int top;
	/**
	 * Refilled on every render and read by the click handler.
	 */
	private final List<Control> controls = new ArrayList<>();

	public OdysseyPhotoGalleryScreen() {
		this(null);
	}

	public OdysseyPhotoGalleryScreen(class_437 parent) {
		super(class_2561.method_43470("Galería Odyssey"));
		this.parent = parent;
	}

	@Override
	protected void method_25426() {
		// The canvas is scaled to fit with a 6 px border on each side. For a 400×300 window, scale
		// = min(388/240, 288/384) = 0.75, so left = round((400−180)/2) = 110 and top =
		// round((300−288)/2) = 6.
		scale = Math.min(
				(this.field_22789 - 12F) / 240F,
				(this.field_22790 - 12F) / 384F);
		left = Math.round((this.field_22789 - 240F * scale) / 2F);
		top = Math.round((this.field_22790 - 384F * scale) / 2F);
		photos = OdysseyCameraCaptureService.photos();
		// The list is read again on each init and may now be shorter, so an out-of-range selection
		// falls back to the album.
		if (selected >= photos.size()) {
			selected = -1;
		}
		load();
	}

	private void load() {
		releaseTextures();
		// In single-photo mode only that photo is decoded; otherwise one page is. With 8 photos on
		// page 1, the range is 6..8 and two textures load.
		int start = selected >= 0 ? selected : page * 6;
		int end = selected >= 0 ? selected + 1 : Math.min(photos.size(), start + 6);
		for (int i = start; i < end; i++) {
			try (InputStream input = Files.newInputStream(photos.get(i))) {
				class_1011 image = class_1011.method_4309(input);
				int iw = image.method_4307();
				int ih = image.method_4323();
				class_2960 id = field_22787.method_1531().method_4617(
						"odyssey_gallery", new class_1043(image));
				textures.add(new PhotoTexture(id, iw, ih));
			} catch (Exception e) {
				RenmeRix.LOGGER.warn("No se pudo leer la foto {}", photos.get(i), e);
				// A null placeholder keeps later textures aligned with their grid slots.
				textures.add(null);
			}
		}
	}

	/**
	 * Registered textures stay in the texture manager until released here, so each reload and
	 * close must pass through this method.
	 */
	private void releaseTextures() {
		if (field_22787 != null) {
			for (PhotoTexture texture : textures) {
				if (texture != null) {
					field_22787.method_1531().method_4615(texture.id());
				}
			}
		}
		textures.clear();
	}

	/**
	 * Recarga la lista de fotos manteniendo la página actual (acotada) y vuelve
	 * al álbum. Se usa tras borrar una foto.
	 */
	private void refreshPhotos() {
		photos = OdysseyCameraCaptureService.photos();
		// Rounds up to whole pages, with at least one. If a deletion leaves 6 photos while page is
		// 1, pages becomes 1 and the page is clamped to 0.
		int pages = Math.max(1, (photos.size() + 5) / 6);
		page = Math.min(page, pages - 1);
		selected = -1;
		confirmDelete = false;
		load();
	}

	/**
	 * Borra la foto seleccionada y vuelve al álbum.
	 */
	private void deleteSelected() {
		// The selection is checked again because the photo list may have changed since it was
		// chosen.
		if (selected >= 0 && selected < photos.size()) {
			try {
				OdysseyCameraCaptureService.deletePhoto(photos.get(selected));
				galleryFeedback = "Foto eliminada. Espacio liberado.";
				refreshPhotos();
			} catch (Exception exception) {
				confirmDelete = false;
				galleryFeedback = "No se pudo eliminar la foto.";
				RenmeRix.LOGGER.warn("No se pudo eliminar la foto {}", photos.get(selected), exception);
			}
		} else {
			confirmDelete = false;
			galleryFeedback = "La foto ya no está disponible.";
		}
	}

	@Override
	public void method_25432() {
		// Frees the textures when the screen is removed, so they are not left in the texture
		// manager.
		releaseTextures();
		super.method_25432();
	}

	@Override
	public boolean method_25421() {
		return false;
	}

	@Override
	public void method_25419() {
		this.field_22787.method_1507(this.parent);
	}

	private void drawPhotoSlot(class_332 graphics, PhotoTexture photo, int x, int y, int w, int h) {
		OdysseyVisualKit.drawV2(graphics, "well", x, y, w, h);
		if (photo == null) {
			graphics.method_25300(field_22793, "No se pudo leer", x + w / 2, y + h / 2, 0xFFDC8888);
			return;
		}

		// La foto se escala sin deformarse para caber en el marco con 4 px de margen.
		float factor = Math.min((w - 8F) / photo.width(), (h - 8F) / photo.height());
		int rw = Math.max(1, Math.round(photo.width() * factor));
		int rh = Math.max(1, Math.round(photo.height() * factor));
		graphics.method_25293(photo.id(), x + (w - rw) / 2, y + (h - rh) / 2, rw, rh,
				0.0F, 0.0F, photo.width(), photo.height(), photo.width(), photo.height());
	}

	private void button(class_332 g, int px, int py, int x, int y, int w, int h, String label, boolean enabled, Runnable action) {
		// Buttons are registered even when disabled, so that the click handler can skip them by
		// their enabled flag.
		Control control = new Control(x, y, w, h, label, action, enabled);
		controls.add(control);
		OdysseyVisualKit.drawV2(g, "action_phone_" + (enabled && control.contains(px, py) ? "hover" : "normal"), x, y, w, h);
		g.method_25300(field_22793, label, x + w / 2, y + (h - 8) / 2, enabled ? 0xFFEAF7FF : 0xFF99B0BF);
	}

	@Override
	public void method_25394(class_332 g, int mouseX, int mouseY, float delta) {
		// Mouse coordinates are converted into canvas units, using the same formula as the click
		// handler.
		int px = (int) ((mouseX - left) / scale);
		int py = (int) ((mouseY - top) / scale);
		controls.clear();
		g.method_25294(0, 0, this.field_22789, this.field_22790, 0x99000000);
		g.method_51448().method_22903();
		g.method_51448().method_46416(left, top, 0.0F);
		g.method_51448().method_22905(scale, scale, 1.0F);
		OdysseyVisualKit.drawV2(g, "window", 0, 0, 240, 384);
		OdysseyVisualKit.drawV2(g, "well", 8, 8, 224, 368);
		OdysseyVisualKit.drawV2(g, "title_phone", 14, 14, 182, 26);
		g.method_51433(field_22793, "GALERÍA", 22, 23, 0xFFEAF7FF, false);
		button(g, px, py, 202, 14, 24, 26, "×", true, this::method_25419);
		g.method_51433(field_22793, photos.size() + " / 30 fotos", 20, 49, 0xFFFFD470, false);

		if (selected >= 0) {
			// In this mode load() leaves at most one texture, for the selected photo.
			drawPhotoSlot(g, textures.isEmpty() ? null : textures.get(0), 18, 68, 204, 160);
			g.method_25300(field_22793, "Foto " + (selected + 1), 120, 237, 0xFFEAF7FF);
			g.method_25300(field_22793, "Imprimir usa 1 papel", 120, 255, 0xFF99B0BF);
			g.method_25300(field_22793, "Foto en papel · A todo color", 120, 269, 0xFF99B0BF);
			// The gallery's own message takes precedence over the print client's feedback; at most
			// three lines wrapped to 196 px are shown.
			String feedback = this.galleryFeedback.isBlank() ? PrintPhotoClient.feedback() : this.galleryFeedback;
			if (!feedback.isBlank()) {
				List<class_5481> lines = field_22793.method_1728(class_2561.method_43470(feedback), 196);
				for (int i = 0; i < Math.min(3, lines.size()); i++) {
					g.method_51430(field_22793, lines.get(i), 22, 284 + i * 10, 0xFFFFD470, false);
				}
			}
			button(g, px, py, 20, 318, 98, 24,
					PrintPhotoClient.isPending() ? "IMPRIMIENDO…" : "IMPRIMIR",
					!PrintPhotoClient.isPending() && !textures.isEmpty() && textures.get(0) != null,
					() -> {
						galleryFeedback = "";
						PrintPhotoClient.print(photos.get(selected));
					});
			button(g, px, py, 122, 318, 98, 24, "ELIMINAR", true, () -> confirmDelete = true);
			button(g, px, py, 20, 348, 200, 24, "TODAS LAS FOTOS", true, () -> {
				selected = -1;
				load();
			});
		} else {
			if (photos.isEmpty()) {
				g.method_25300(field_22793, "Todavía no hay fotos", 120, 146, 0xFFEAF7FF);
				g.method_25300(field_22793, "Toma una desde Cámara", 120, 165, 0xFF99B0BF);
				g.method_25300(field_22793, "Guardar no usa papel", 120, 184, 0xFF99B0BF);
			}
			for (int i = 0; i < textures.size(); i++) {
				// Two columns 106 px apart and rows 76 px apart give a 2×3 grid for the six slots.
				int x = 18 + (i % 2) * 106;
				int y = 70 + (i / 2) * 76;
				// Absolute photo index, captured separately for each slot's click action.
				int choice = page * 6 + i;
				drawPhotoSlot(g, textures.get(i), x, y, 98, 60);
				g.method_25300(field_22793, "Foto " + (choice + 1), x + 49, y + 63, 0xFFEAF7FF);
				// The hit box is 73 px tall, so it covers the caption under the thumbnail as well
				// as the thumbnail.
				controls.add(new Control(x, y, 98, 73, "", () -> {
					this.galleryFeedback = "";
					selected = choice;
					load();
				}, true));
			}
			if (!this.galleryFeedback.isBlank()) {
				List<class_5481> lines = field_22793.method_1728(class_2561.method_43470(this.galleryFeedback), 196);
				for (int i = 0; i < Math.min(2, lines.size()); i++) {
					g.method_35719(field_22793, lines.get(i), 120, 276 + i * 10, 0xFFFFD470);
				}
			}
			int pages = Math.max(1, (photos.size() + 5) / 6);
			g.method_25300(field_22793, (page + 1) + " / " + pages, 120, 304, 0xFF99B0BF);
			button(g, px, py, 18, 318, 98, 24, "ANTERIOR", page > 0, () -> {
				page--;
				load();
			});
			button(g, px, py, 124, 318, 98, 24, "SIGUIENTE", page + 1 < pages, () -> {
				page++;
				load();
			});
			button(g, px, py, 20, 348, 200, 24, "VOLVER AL TELÉFONO", true, this::method_25419);
		}

		if (confirmDelete) {
			// Los botones de la capa base quedan bloqueados hasta resolver el aviso.
			controls.clear();
			OdysseyVisualKit.drawV2(g, "well", 20, 128, 200, 128);
			g.method_25300(field_22793, "¿Eliminar esta foto?", 120, 148, 0xFFEAF7FF);
			g.method_25300(field_22793, "Esto libera un espacio.", 120, 166, 0xFF99B0BF);
			g.method_25300(field_22793, "La copia impresa no se elimina.", 120, 180, 0xFF99B0BF);
			button(g, px, py, 30, 214, 84, 24, "CANCELAR", true, () -> confirmDelete = false);
			button(g, px, py, 126, 214, 84, 24, "ELIMINAR", true, this::deleteSelected);
		}
		// Pops the translation and scale pushed before the canvas was drawn.
		g.method_51448().method_22909();
	}

	@Override
	public boolean method_25402(double mouseX, double mouseY, int button) {
		// Only the left button is handled; other buttons are not consumed.
		if (button != 0) {
			return false;
		}
		double px = (mouseX - left) / scale;
		double py = (mouseY - top) / scale;
		// Iterates over a snapshot, so an action that changes the list cannot disturb the loop.
		for (Control control : List.copyOf(controls)) {
			if (control.enabled() && control.contains(px, py)) {
				this.field_22787.method_1483().method_4873(class_1109.method_4758(OdysseySounds.PHONE_TAP, 1F));
				control.action().run();
				return true;
			}
		}
		// Clicks that miss every control are still consumed.
		return true;
	}

	@Override
	public boolean method_25404(int keyCode, int scanCode, int modifiers) {
		// 256 = Escape
		if (confirmDelete && keyCode == 256) {
			confirmDelete = false;
			return true;
		}
		return super.method_25404(keyCode, scanCode, modifiers);
	}

	@Environment(EnvType.CLIENT)
	private record Control(int x, int y, int w, int h, String label, Runnable action, boolean enabled) {
		boolean contains(double px, double py) {
			// The bounds are half-open, so buttons that touch at an edge never both match.
			return px >= x && px < x + w && py >= y && py < y + h;
		}
	}

	@Environment(EnvType.CLIENT)
	private record PhotoTexture(class_2960 id, int width, int height) {
	}
}
