/*
 * Runs the whole client. run() opens the display and input devices, picks a data folder for the
 * OS, builds textures, fonts, renderers and a starting level, then loops. Each pass advances a
 * fixed-rate timer, calls tick() once per due tick and renders one frame. tick() drains mouse and
 * keyboard events and sends them to the open Screen or to world actions through handleMouseClick,
 * the GameMode and the player, then advances the level. setScreen and grabMouse keep mouse grab
 * and the current screen in step. setLevel rewires the player, renderers, particles and liquid
 * textures whenever the level changes, and clicks act on whatever hitResult holds at that moment.
 */
package net.minecraft.client;

import java.awt.Canvas;
import java.io.File;
import java.nio.IntBuffer;

import javax.swing.JOptionPane;

import net.minecraft.client.engine.RenderEngine;
import net.minecraft.client.gamemode.CreativeGameMode;
import net.minecraft.client.gamemode.GameMode;
import net.minecraft.client.gamemode.SurvivalGameMode;
import net.minecraft.client.gui.DeathScreen;
import net.minecraft.client.gui.ErrorScreen;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.HudRenderer;
import net.minecraft.client.gui.PauseScreen;
import net.minecraft.client.gui.Screen;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.player.ClientInputHandler;
import net.minecraft.client.input.KeyboardMovementInput;
import net.minecraft.client.render.FrameRenderer;
import net.minecraft.client.render.LevelRenderer;
import net.minecraft.client.render.RenderChunk;
import net.minecraft.client.render.TextureManager;
import net.minecraft.client.render.texture.LiquidTextureFx;
import net.minecraft.client.render.texture.SpriteTextureFx;
import net.minecraft.client.render.texture.VariantTextureFx;
import net.minecraft.client.render.texture.WaterTextureFx;
import net.minecraft.game.entity.player.PlayerInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.game.level.Level;
import net.minecraft.block.Block;
import net.minecraft.game.level.generator.LevelGenerator;
import net.minecraft.game.physics.HitResult;

import org.lwjgl.BufferUtils;
import org.lwjgl.LWJGLException;
import org.lwjgl.input.Controllers;
import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.DisplayMode;
import org.lwjgl.opengl.GL11;
import org.lwjgl.util.glu.GLU;

/**
 * run() holds the whole lifetime on the calling thread, from setup through the loop to shutdown.
 */
public final class GameClient implements Runnable {
   /**
    * Starts as survival; handleMouseClick and tick test for CreativeGameMode to skip the attack
    * delay and to enable the spawn keys.
    */
   public GameMode gameMode = new SurvivalGameMode(this);
   private boolean fullscreen = true;
   public int width;
   public int height;
   /**
    * Fixed-step clock built for 20 ticks per second; each frame it reports how many whole ticks
    * are due and the leftover fraction used for interpolated rendering.
    */
   private Timer timer = new Timer(20.0F);
   public Level level;
   public LevelRenderer levelRenderer;
   public ClientInputHandler player;
   public ParticleEngine particleEngine;
   /**
    * With null, regenerateLevel names levels "anonymous" and run() skips the small startup level.
    */
   public BlockRegistry session = null;
   public String username;
   private Canvas canvas;
   public boolean pauseOnLostFocus = true;
   /**
    * Volatile, so a write from another thread is seen by the loop, which only sleeps 100 ms per
    * pass while this is true.
    */
   public volatile boolean paused = false;
   public TextureManager textureManager;
   public Font fontRenderer;
   public Screen currentScreen = null;
   public ProgressRenderer gameRenderer = new ProgressRenderer(this);
   public FrameRenderer ingameGui = new FrameRenderer(this);
   private SoundThread soundThread;
   /**
    * Counts ticks run since start; lastActionTick is compared against it for held-button repeats.
    */
   private int tickCount = 0;
   /**
    * Ticks left before another left click may act; set to 10 by a left click that hits nothing
    * outside creative mode.
    */
   private int attackDelay = 0;
   public String statusMessage = null;
   public int updateCounter = 0;
   public HudRenderer screenRenderer;
   public boolean skipNextClick = false;
   public HitResult hitResult;
   public GameSettings options;
   public RenderEngine renderEngine = new RenderEngine();
   private String levelName = null;
   /**
    * See setLevel: depending on the level's liquid, either this effect or waterRenderer receives
    * the water texture and the other gets 0.
    */
   private LiquidTextureFx itemRenderer = new LiquidTextureFx();
   private WaterTextureFx waterRenderer = new WaterTextureFx();
   /**
    * Clearing it, by a window close request or from another thread, ends the loop after the
    * current pass.
    */
   volatile boolean running = false;
   public String fpsText = "";
   public boolean mouseGrabbed = false;
   /**
    * Tick of the last click; moving it 10000 ticks ahead blocks held-button repeats until a fresh
    * press resets it.
    */
   private int lastActionTick = 0;
   public boolean showDebug = false;

   public GameClient(Canvas canvas, MinecraftApplet minecraftApplet, int width, int height, boolean fullscreen) {
      new HumanoidModel(0.0F);
      this.hitResult = null;
      new ClientListener(this);
      this.canvas = canvas;
      this.width = width;
      this.height = height;
      this.fullscreen = fullscreen;
   }

   /**
    * Only the name is kept; run() uses a non-null name together with a session to choose the small
    * startup level.
    */
   public final void setLevelName(String name, int levelId) {
      this.levelName = name;
   }

   public final void setScreen(Screen gui) {
      // While an ErrorScreen is current every call is ignored, so an error shown by run() stays up
      // for good.
      if (!(this.currentScreen instanceof ErrorScreen)) {
         if (this.currentScreen != null) {
            this.currentScreen.removed();
         }

         // Closing all screens while the player has no health opens the death screen instead;
         // tick() relies on this by calling setScreen(null) each tick while the player is dead.
         // player must be non-null here.
         if (gui == null && this.player.health <= 0) {
            gui = new DeathScreen();
         }

         this.currentScreen = gui;
         if (gui != null) {
            if (this.mouseGrabbed) {
               // Held keys are released before the screen takes input, since later release events
               // may go only to the screen and movement would stay stuck.
               this.player.movementInput.releaseAll();
               this.mouseGrabbed = false;
               Mouse.setGrabbed(false);
            }

            // Screens are laid out 240 units high with width scaled by aspect ratio: an 854×480
            // window gives 427×240. height must be nonzero.
            gui.init(this, this.width * 240 / this.height, this.height * 240 / this.height);
            this.skipNextClick = false;
         } else {
            // grabMouse sets mouseGrabbed before calling back into setScreen(null), so the nested
            // grabMouse returns at once and the recursion stops after one level.
            this.grabMouse();
         }

      }
   }

   /**
    * Any pending GL error prints the tag and error text and then ends the process with exit status
    * 0; run() calls it as a checkpoint around setup and around each frame.
    */
   private static void checkGlError(String message) {
      int error;
      if((error = GL11.glGetError()) != 0) {
         String errorString = GLU.gluErrorString(error);
         System.out.println("########## GL ERROR ##########");
         System.out.println("@ " + message);
         System.out.println(error + ": " + errorString);
         System.exit(0);
      }
   }

   /**
    * Sound-thread failures are swallowed so the renderer, mouse, keyboard and display are still
    * torn down, in that order.
    */
   public final void shutdown() {
      try {
         if(this.soundThread != null) {
            this.soundThread.stopRunning();
         }
      } catch (Exception exception) {
      }

      this.renderEngine.destroy();
      Mouse.destroy();
      Keyboard.destroy();
      Display.destroy();
   }

   public final void run() {
      this.running = true;

      // Any setup failure lands in the catch below, which shows a dialog and returns before the
      // guarded loop, so shutdown() is not called for it.
      try {
         GameClient game = this;
         // A canvas takes precedence. Fullscreen adopts the current display mode and overwrites
         // width and height. Otherwise a window of the given size is requested.
         if(game.canvas != null) {
            Display.setParent(game.canvas);
         } else if(game.fullscreen) {
            Display.setFullscreen(true);
            game.width = Display.getDisplayMode().getWidth();
            game.height = Display.getDisplayMode().getHeight();
         } else {
            Display.setDisplayMode(new DisplayMode(game.width, game.height));
         }

         Display.setTitle("Minecraft 0.31");

         try {
            // Creation is retried once after one second; a second failure propagates to the outer
            // handler.
            Display.create();
         } catch (LWJGLException exception) {
            exception.printStackTrace();

            try {
               Thread.sleep(1000L);
            } catch (InterruptedException interrupted) {
            }

            Display.create();
         }

         Keyboard.create();
         Mouse.create();

         try {
            // Controllers are optional: failures are printed and startup goes on.
            Controllers.create();
         } catch (Exception exception) {
            exception.printStackTrace();
         }

         checkGlError("Pre startup");
         GL11.glEnable(GL11.GL_TEXTURE_2D);
         GL11.glShadeModel(GL11.GL_SMOOTH);
         GL11.glClearDepth(1.0D);
         GL11.glEnable(GL11.GL_DEPTH_TEST);
         GL11.glDepthFunc(GL11.GL_LEQUAL);
         GL11.glEnable(GL11.GL_ALPHA_TEST);
         GL11.glAlphaFunc(GL11.GL_GREATER, 0.0F);
         GL11.glCullFace(GL11.GL_BACK);
         GL11.glMatrixMode(GL11.GL_PROJECTION);
         GL11.glLoadIdentity();
         GL11.glMatrixMode(GL11.GL_MODELVIEW);
         checkGlError("Startup");
         String gameName = "minecraft";
         String home = System.getProperty("user.home", ".");
         String osName = System.getProperty("os.name").toLowerCase();
         File workingDir;
         // os.name substrings are checked in this order. "win" uses APPDATA, or home if it is
         // unset. "mac" uses Library/Application Support. solaris, sunos, linux and unix use a dot
         // folder in home. Anything else uses a plain folder in home. For example, "Linux" with
         // home /home/u gives /home/u/ plus a dot and gameName.
         switch(osName.contains("win") ? OperatingSystem.windows
               : osName.contains("mac") ? OperatingSystem.macos
               : osName.contains("solaris") ? OperatingSystem.solaris
               : osName.contains("sunos") ? OperatingSystem.solaris
               : osName.contains("linux") ? OperatingSystem.linux
               : osName.contains("unix") ? OperatingSystem.linux : OperatingSystem.unknown) {
         case linux:
         case solaris:
            workingDir = new File(home, '.' + gameName + '/');
            break;
         case macos:
            workingDir = new File(home, "Library/Application Support/" + gameName);
            break;
         case windows:
            String appData;
            if((appData = System.getenv("APPDATA")) != null) {
               workingDir = new File(appData, "." + gameName + '/');
            } else {
               workingDir = new File(home, '.' + gameName + '/');
            }
            break;
         default:
            workingDir = new File(home, gameName + '/');
         }

         // A folder that is missing and can't be created aborts startup through the outer handler.
         if(!workingDir.exists() && !workingDir.mkdirs()) {
            throw new RuntimeException("The working directory could not be created: " + workingDir);
         }

         File gameDir = workingDir;
         // Options come first, since the texture manager, the font and setLevel's KeyboardInput
         // all read them.
         game.options = new GameSettings(game, workingDir);
         game.textureManager = new TextureManager(game.options);
         game.textureManager.addAnimation(game.waterRenderer);
         game.textureManager.addAnimation(game.itemRenderer);
         game.textureManager.addAnimation(new SpriteTextureFx());
         game.textureManager.addAnimation(new VariantTextureFx(0));
         game.textureManager.addAnimation(new VariantTextureFx(1));
         game.fontRenderer = new Font(game.options, "/default.png", game.textureManager);
         IntBuffer buffer;
         (buffer = BufferUtils.createIntBuffer(256)).clear().limit(256);
         // The level renderer must exist before the level is installed so setLevel can hand it the
         // level; the particle engine is built afterwards and takes game.level directly.
         game.levelRenderer = new LevelRenderer(game, game.textureManager);
         GL11.glViewport(0, 0, game.width, game.height);
         if(game.levelName != null && game.session != null) {
            Level level = new Level();
            // 512 bytes is one per cell of the 8×8×8 level.
            level.load(8, 8, 8, new byte[512]);
            game.setLevel(level);
         } else if(game.level == null) {
            // Difficulty 1, mode 0 and variant 1 give a 256×256×64 island level; see
            // regenerateLevel.
            game.regenerateLevel(1, 0, 1, 0);
         }

         game.particleEngine = new ParticleEngine(game.level, game.textureManager);
         game.renderEngine.init(game.options);

         try {
            // Sound is optional; if starting it fails, soundThread may stay null, which shutdown()
            // checks.
            game.soundThread = new SoundThread(gameDir, game);
            game.soundThread.start();
         } catch (Exception exception) {
         }

         checkGlError("Post startup");
         game.screenRenderer = new HudRenderer(game, game.width, game.height);
         (new StartupThread(game)).start();
      } catch (Exception exception) {
         exception.printStackTrace();
         JOptionPane.showMessageDialog(null, exception.toString(), "Failed to start Minecraft", JOptionPane.ERROR_MESSAGE);
         return;
      }

      // Start of the current one-second window for the FPS text.
      long lastTime = System.currentTimeMillis();
      int frames = 0;

      try {
         while(this.running) {
            if(this.paused) {
               Thread.sleep(100L);
            } else {
               // Only a standalone window can request closing; inside a canvas the loop runs until
               // running is cleared elsewhere.
               if(this.canvas == null && Display.isCloseRequested()) {
                  this.running = false;
               }

               try {
                  // A slow frame runs several ticks back to back; a fast one may run none.
                  this.timer.advanceTime();

                  for(int i = 0; i < this.timer.ticks; ++i) {
                     ++this.tickCount;
                     this.tick();
                  }

                  checkGlError("Pre render");
                  this.renderEngine.update(this.player, this.timer.partialTicks);
                  GL11.glEnable(GL11.GL_TEXTURE_2D);
                  this.gameMode.render(this.timer.partialTicks);
                  this.ingameGui.render(this.timer.partialTicks);
                  // The 5 ms sleep per frame caps the loop at about 200 frames per second.
                  if(this.options.limitFramerate) {
                     Thread.sleep(5L);
                  }

                  checkGlError("Post render");
                  ++frames;
               } catch (Exception exception) {
                  // A failed frame doesn't end the loop; it opens an ErrorScreen, which setScreen
                  // then keeps open.
                  this.setScreen(new ErrorScreen("Client error", "The game broke! [" + exception + "]"));
                  exception.printStackTrace();
               }

               // A while rather than an if, so a long stall closes every missed window: after a
               // 2.5 s stall the first pass reports the real count and the second reports 0 fps.
               while(System.currentTimeMillis() >= lastTime + 1000L) {
                  this.fpsText = frames + " fps, " + RenderChunk.chunkUpdates + " chunk updates";
                  // chunkUpdates is a shared static counter; zeroing it each window makes the text
                  // a per-second rate.
                  RenderChunk.chunkUpdates = 0;
                  lastTime += 1000L;
                  frames = 0;
               }
            }
         }
         // Returning still runs finally, so shutdown() happens on a normal exit, on a
         // StopGameException and on any other failure.
         return;
      } catch (StopGameException stop) {
      } catch (Exception exception) {
         exception.printStackTrace();
         return;
      } finally {
         this.shutdown();
      }

   }

   /**
    * Moving lastActionTick ahead keeps the press that grabbed the mouse from also starting a
    * held-button repeat.
    */
   public final void grabMouse() {
      if (!this.mouseGrabbed) {
         this.mouseGrabbed = true;
         Mouse.setGrabbed(true);
         this.setScreen((Screen)null);
         this.lastActionTick = this.tickCount + 10000;
      }
   }

   /**
    * Does nothing while any screen is open, so it only pauses from play.
    */
   public final void openIngameMenu() {
      if (this.currentScreen == null) {
         this.setScreen(new PauseScreen());
      }
   }

   /**
    * Left clicks are dropped while attackDelay is positive; right clicks always pass. A left click
    * swings the held item; a right click first tries the item's own use. Both then act on
    * hitResult, where type 1 is an entity and type 0 a block. A left click that hits nothing
    * outside creative mode starts a 10-tick delay.
    */
   private void handleMouseClick(int button) {
      if (button != 0 || this.attackDelay <= 0) {
         if (button == 0) {
            this.ingameGui.itemInHand.swing();
         }

         ItemStack stack;
         if (button == 1 && (stack = this.player.inventory.getCurrentItem()) != null && stack.getItem().onEaten(stack, this.player)) {
            // Using can consume the last item, and an emptied stack is removed from its slot.
            if (stack.stackSize == 0) {
               this.player.inventory.mainInventory[this.player.inventory.currentItem] = null;
            }

            this.ingameGui.itemInHand.itemUsed();
         }

         if (this.hitResult != null) {
            Block block;
            if (this.hitResult.type == 1) {
               if (button == 0) {
                  // Entities take 4 damage from any left click, whatever is held.
                  this.hitResult.entity.damageEntity(this.player, 4);
                  return;
               }
            } else if (this.hitResult.type == 0) {
               int x = this.hitResult.x;
               int y = this.hitResult.y;
               int z = this.hitResult.z;
               int face = this.hitResult.face;
               block = Block.blocks[this.level.getBlockId(x, y, z)];
               if (button == 0) {
                  // evaporateAt runs before breaking starts, even on bedrock, which is never
                  // passed to startDestroyBlock.
                  this.level.evaporateAt(x, y, z, this.hitResult.face);
                  if (block != Block.bedrock) {
                     this.gameMode.startDestroyBlock(x, y, z);
                  }
                  return;
               }

               ItemStack held;
               if ((held = this.player.inventory.getCurrentItem()) == null) {
                  return;
               }

               // The size is compared before and after useOn. Placing from a stack of 5 leaves 4
               // and plays the place animation. Placing the last item clears the slot but plays no
               // animation. An unchanged size means nothing was placed.
               int oldSize = held.stackSize;
               held.getItem().onItemUse(held, this.level, x, y, z, face);
               if (held.stackSize == 0) {
                  this.player.inventory.mainInventory[this.player.inventory.currentItem] = null;
               } else if (held.stackSize != oldSize) {
                  this.ingameGui.itemInHand.itemPlaced();
                  return;
               }
            }

            return;
         }

         if (button == 0 && !(this.gameMode instanceof CreativeGameMode)) {
            this.attackDelay = 10;
         }
      }

   }

   /**
    * One game step: GameMode, HUD and texture effects tick, input is read, held-button repeats and
    * block breaking continue, then the level and particles advance.
    */
   private void tick() {
      this.gameMode.tick();
      this.screenRenderer.tick();
      GL11.glBindTexture(GL11.GL_TEXTURE_2D, this.textureManager.loadTexture("/terrain.png"));
      this.textureManager.updateAnimations();
      // Dead with no screen open: setScreen(null) turns this into the death screen.
      if(this.currentScreen == null && this.player != null && this.player.health <= 0) {
         this.setScreen((Screen)null);
      }

      // Events are read here when no screen is open or when the screen lets play input through;
      // other screens get them in the loops further down.
      if(this.currentScreen == null || this.currentScreen.passEvents) {
         while(Mouse.next()) {
            int wheel;
            // Wheel amounts clamp to ±1 per event. Scrolling up lowers the slot, and the slot
            // wraps within 0–8, so slot 0 scrolled up becomes 8.
            if ((wheel = Mouse.getEventDWheel()) != 0) {
               PlayerInventory inventory = this.player.inventory;
               if(wheel > 0) {
                  wheel = 1;
               }

               if(wheel < 0) {
                  wheel = -1;
               }

               inventory.currentItem -= wheel;

               while(inventory.currentItem < 0) {
                  inventory.currentItem += 9;
               }

               while(inventory.currentItem >= 9) {
                  inventory.currentItem -= 9;
               }
            }

            if (this.currentScreen == null) {
               // The first press on an ungrabbed window only grabs the mouse and doesn't click.
               if (!this.mouseGrabbed && Mouse.getEventButtonState()) {
                  this.grabMouse();
               } else {
                  if (Mouse.getEventButton() == 0 && Mouse.getEventButtonState()) {
                     this.handleMouseClick(0);
                     this.lastActionTick = this.tickCount;
                  }

                  if (Mouse.getEventButton() == 1 && Mouse.getEventButtonState()) {
                     this.handleMouseClick(1);
                     this.lastActionTick = this.tickCount;
                  }

                  // middle click picks the targeted block
                  if (Mouse.getEventButton() == 2 && Mouse.getEventButtonState()) {
                     // Without a target nothing happens. Grass, double slab and bedrock are
                     // swapped for dirt, slab and stone before selectItem.
                     if (this.hitResult != null) {
                        int tile;
                        if((tile = this.level.getBlockId(this.hitResult.x, this.hitResult.y, this.hitResult.z)) == Block.grass.id) {
                           tile = Block.dirt.id;
                        }

                        if(tile == Block.doubleSlab.id) {
                           tile = Block.slab.id;
                        }

                        if(tile == Block.bedrock.id) {
                           tile = Block.stone.id;
                        }

                        this.player.inventory.selectItem(tile);
                     }
                  }
               }
            }

            if (this.currentScreen != null) {
               this.currentScreen.handleMouseInput();
            }
         }

         // Counted down only on ticks where play input is read, so a screen that blocks events
         // freezes the delay.
         if (this.attackDelay > 0) {
            --this.attackDelay;
         }

         while(Keyboard.next()) {
            // Every press and release reaches movement input first, including under a passEvents
            // screen, so key state stays current.
            this.player.movementInput.setKeyState(Keyboard.getEventKey(), Keyboard.getEventKeyState());
            if (Keyboard.getEventKeyState()) {
               if (this.currentScreen != null) {
                  this.currentScreen.handleKeyboardInput();
               } else {
                  if (Keyboard.getEventKey() == Keyboard.KEY_ESCAPE) {
                     this.openIngameMenu();
                  }

                  if (Keyboard.getEventKey() == Keyboard.KEY_F7) {
                     this.ingameGui.handleF7Key();
                  }

                  // Respawn and set-spawn keys work only in creative mode; set-spawn stores the
                  // player's truncated position and yaw, then respawns there.
                  if (this.gameMode instanceof CreativeGameMode) {
                     if (Keyboard.getEventKey() == this.options.respawnKey.keyCode) {
                        this.player.findSafeSpawn();
                     }

                     if (Keyboard.getEventKey() == this.options.setSpawnKey.keyCode) {
                        this.level.setSpawnLocation((int)this.player.posX, (int)this.player.posY, (int)this.player.posZ, this.player.rotationYaw);
                        this.player.findSafeSpawn();
                     }
                  }

                  if (Keyboard.getEventKey() == Keyboard.KEY_F5) {
                     this.showDebug = !this.showDebug;
                  }

                  if (Keyboard.getEventKey() == this.options.modeKey.keyCode) {
                     this.gameMode.handleModeKey();
                  }

                  if (Keyboard.getEventKey() == this.options.dropKey.keyCode) {
                     this.player.dropStackFromSlot(this.player.inventory.currentItem);
                  }
               }

               // number keys 1-9 select a hotbar slot
               for(int slot = 0; slot < 9; ++slot) {
                  // Runs whether or not a screen is open.
                  if (Keyboard.getEventKey() == Keyboard.KEY_1 + slot) {
                     this.player.inventory.currentItem = slot;
                  }
               }

               // holding either shift key cycles the option backwards
               if (Keyboard.getEventKey() == this.options.optionCycleKey.keyCode) {
                  // Like the slot keys, this runs even with a screen open.
                  this.options.setOption(4, !Keyboard.isKeyDown(Keyboard.KEY_LSHIFT) && !Keyboard.isKeyDown(Keyboard.KEY_RSHIFT) ? 1 : -1);
               }
            }
         }

         if (this.currentScreen == null) {
            // A held button repeats its click once tickCount is at least a quarter of
            // ticksPerSecond past the last action; at 20 ticks per second that is every 5 ticks.
            if (Mouse.isButtonDown(0) && (float)(this.tickCount - this.lastActionTick) >= this.timer.ticksPerSecond / 4.0F && this.mouseGrabbed) {
               this.handleMouseClick(0);
               this.lastActionTick = this.tickCount;
            }

            if (Mouse.isButtonDown(1) && (float)(this.tickCount - this.lastActionTick) >= this.timer.ticksPerSecond / 4.0F && this.mouseGrabbed) {
               this.handleMouseClick(1);
               this.lastActionTick = this.tickCount;
            }
         }

         // Breaking continues only with no screen open, the left button held and the mouse
         // grabbed.
         boolean destroying = this.currentScreen == null && Mouse.isButtonDown(0) && this.mouseGrabbed;
         // Instant-build modes skip this, and while attackDelay is positive nothing continues or
         // stops. Otherwise anything but an aimed-at block stops the break in progress.
         if(!this.gameMode.instantBuild && this.attackDelay <= 0) {
            if(destroying && this.hitResult != null && this.hitResult.type == 0) {
               int x = this.hitResult.x;
               int y = this.hitResult.y;
               int z = this.hitResult.z;
               int face = this.hitResult.face;
               this.gameMode.continueDestroyBlock(x, y, z, this.hitResult.face);
               this.particleEngine.crack(x, y, z, face);
            } else {
               this.gameMode.stopDestroyBlock();
            }
         }
      }

      // An open screen keeps moving lastActionTick ahead, so closing it with a button held doesn't
      // fire a repeat at once.
      if (this.currentScreen != null) {
         this.lastActionTick = this.tickCount + 10000;
      }

      if (this.currentScreen != null) {
         Screen screen = this.currentScreen;

         // Drains only events not read above; under a passEvents screen they already were, and
         // these loops find none.
         while(Mouse.next()) {
            screen.handleMouseInput();
         }

         while(Keyboard.next()) {
            screen.handleKeyboardInput();
         }

         // Checked again because the screen's input handling can close it.
         if (this.currentScreen != null) {
            this.currentScreen.tick();
         }
      }

      // World updates run even while a screen is open; only a missing level stops them.
      if (this.level != null) {
         this.ingameGui.tick();
         this.levelRenderer.tick();
         this.level.updateEntities();
         this.level.tick();
         this.particleEngine.tick();
      }

   }

   /**
    * Both sides start at 128 << difficulty with depth 64, so difficulty 1 gives 256×256×64. Mode 1
    * makes that 128×512×64, mode 2 makes it 128×128×256, and other modes keep the square. Variants
    * 1, 2 and 3 select island, floating and flat; any other leaves all three off.
    */
   public final void regenerateLevel(int difficulty, int mode, int variant, int seedType) {
      String name = this.session != null ? this.session.name : "anonymous";
      LevelGenerator generator;
      (generator = new LevelGenerator(this.gameRenderer)).island = variant == 1;
      generator.floating = variant == 2;
      generator.flat = variant == 3;
      generator.theme = seedType;
      int width;
      int length = width = 128 << difficulty;
      int depth = 64;
      if (mode == 1) {
         width /= 2;
         length <<= 1;
      } else if (mode == 2) {
         length = width /= 2;
         depth = 256;
      }

      Level level = generator.generate(name, width, length, depth);
      this.setLevel(level);
   }

   /**
    * Reuses a ClientInputHandler already stored in the level or spawns a new one, gives the player
    * fresh keyboard input and points the renderers and particles at the level. The water texture
    * then goes to one liquid effect, chosen by whether the level's liquid is water, and the other
    * gets texture 0.
    */
   private void setLevel(Level level) {
      if((this.level = level) != null) {
         level.reset();
         this.gameMode.initLevel(level);
         // player is replaced only when a level is given; a player found in the level keeps its
         // stored position.
         this.player = (ClientInputHandler)level.findEntity(ClientInputHandler.class);
      }

      // A new player searches for a safe spawn and is linked back to the level as its player.
      if(this.player == null) {
         this.player = new ClientInputHandler(level);
         this.player.findSafeSpawn();
         this.gameMode.initPlayer(this.player);
         if(level != null) {
            level.player = this.player;
         }
      }

      if(this.player != null) {
         // Replaced on every install, so movement always reads the current options.
         this.player.movementInput = this.player.input = new KeyboardMovementInput(this.options);
         this.gameMode.preparePlayer(this.player);
      }

      // Still null during run() startup, when the first level is installed before these exist;
      // they receive it when built.
      if(this.levelRenderer != null) {
         this.levelRenderer.setLevel(level);
      }

      if(this.particleEngine != null) {
         this.particleEngine.setLevel(level);
      }

      this.itemRenderer.textureId = 0;
      this.waterRenderer.textureId = 0;
      int waterTexture = this.textureManager.loadTexture("/water.png");
      if(level.liquidType == Block.water.id) {
         this.itemRenderer.textureId = waterTexture;
      } else {
         this.waterRenderer.textureId = waterTexture;
      }

      System.gc();
   }
}
