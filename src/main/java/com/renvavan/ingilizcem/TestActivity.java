/*
 * Runs a quiz and reading screen that steps through the records of a loaded Test one at a time.
 * onCreate reads the file name, activity type and sender from the intent and binds the views, then
 * doWhateverIsNeeded loads the Test and calls ShowItNow. ShowItNow fetches the record at counter
 * and has ShowRecord fill the views according to the record's type. onClick handles navigation,
 * speech, tips and answers: each answer updates testcounter and correctcount for the score, and
 * the record is marked answered and written back through Test.updateRecord. Colours, font size,
 * background and feature toggles come from the "myprefs" preferences, and onPause saves the
 * position and an answer history.
 */
package com.renvavan.ingilizcem;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

/**
 * The activity is its own listener for clicks, list items, speech engine start-up and animation
 * callbacks, so all of those callbacks work on the fields below.
 */
public class TestActivity extends Activity implements OnItemClickListener, OnClickListener, TextToSpeech.OnInitListener,
        AnimationListener {

    /**
     * Request codes tell onActivityResult which child activity has returned.
     */
    private static final int TESTBACKGROUND_SELECTION = 4;

    private static final int ACTIVITY_VIEWSAVED = 10;
    private static final int GENERAL_SETTINGS = 222;
    private static final int EDIT_RECORD = 666;
    View addedView;
    ImageView loadfile;
    TextView head = null, showa = null, showb = null, showc = null, showd = null, showe = null, title = null;
    ImageView nextmessage;
    ImageView previousmessage;
    EditText etAnswer;
    TextView tvqno;
    Button btncheck;
    TableLayout tlAnswer, tlScrolldata;
    Button btnTip;
    LinearLayout mainbk = null;
    ScrollView myscroll;
    ImageView ivSpeech, myimage;
    MediaPlayer mediaPlayer;
    AlertDialog mydialog;
    ArrayAdapter<String> fileListAdapter;
    TextToSpeech talker;

    /**
     * Counts how many characters of the correct answer the tip button has revealed for the current
     * record. Sound effects play only while it is below 2.
     */
    int tipcounter = 0;
    String score = "";
    String tip = "";

    ArrayList<String> files = new ArrayList<String>();

    MediaPlayer mp = null;
    String filename = null;

    int rowid = 0;

    String recordinfo;
    ArrayList<String> goodsounds = null;
    ArrayList<String> badsounds = null;
    String selectedbackground = null;
    String originalmessage;
    String imagetoload = null;
    String body = null;
    /**
     * The loaded test. Its getCount bounds counter, while individual questions are read and
     * written through static Test methods.
     */
    Test mtest = null;
    /**
     * Zero-based index of the record on screen. updateQno shows it one-based.
     */
    int counter;

    /**
     * Passed to Test.Load to choose how the file is read.
     */
    int activitytype = 1;

    /**
     * "learn" hides the score table, and "test" makes onPause store the last file and position.
     */
    String sender;
    Question currentrecord;

    int recordno = 0;

    /**
     * correctcount and testcounter hold the correct answers and the total answers given since the
     * last load or reset. Their ratio is the score.
     */
    int correctcount = 0;
    int testcounter = 0;

    private static final int LOOP_1_TIME = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setTitle("İngilizce Öğreniyorum - Deniz Kaya");

        setContentView(R.layout.testview);

        // The speech engine starts asynchronously and reports back through onInit on this
        // activity.
        talker = new TextToSpeech(this, this);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);


        Intent thisintent = getIntent();
        // The intent must carry extras, since filename, body, activitytype and sender are read
        // from them without a check.
        Bundle mybundle = thisintent.getExtras();
        filename = mybundle.getString("filename");
        body = mybundle.getString("body");
        counter = 0;

        activitytype = mybundle.getInt("activitytype");
        sender = mybundle.getString("sender");


        tlScrolldata = (TableLayout) findViewById(R.id.tlScrolldata);


        myimage = (ImageView) findViewById(R.id.imgImage);
        myimage.setOnClickListener(this);
        setImageSize();

        mediaPlayer = new MediaPlayer();

        head = (TextView) findViewById(R.id.txtMessage);
        head.setOnClickListener(this);
        // Font size and colours come from the preference keys prefixed with index 10. The same
        // index is used for every text view here.
        LoadPreferences(head, 10);

        previousmessage = (ImageView) findViewById(R.id.previousmessage);
        previousmessage.setOnClickListener(this);

        nextmessage = (ImageView) findViewById(R.id.nextmessage);
        nextmessage.setOnClickListener(this);

        tvqno = (TextView) findViewById(R.id.btnQno);
        tvqno.setOnClickListener(this);

        ivSpeech = (ImageView) findViewById(R.id.ivSpeech);
        ivSpeech.setOnClickListener(this);

        etAnswer = (EditText) findViewById(R.id.etAnswer);
        btncheck = (Button) findViewById(R.id.btnCheck);
        btncheck.setOnClickListener(this);


        btnTip = (Button) findViewById(R.id.btnTip);
        btnTip.setOnClickListener(this);


        myscroll = (ScrollView) findViewById(R.id.myscroll);

        tlAnswer = (TableLayout) findViewById(R.id.tlAnswer);

        title = (TextView) findViewById(R.id.detailtitle);

        showa = (TextView) findViewById(R.id.txtShowA);
        LoadPreferences(showa, 10);
        showa.setOnClickListener(this);

        showb = (TextView) findViewById(R.id.txtShowB);
        LoadPreferences(showb, 10);
        showb.setOnClickListener(this);

        showc = (TextView) findViewById(R.id.txtShowC);
        showc.setOnClickListener(this);
        LoadPreferences(showc, 10);

        showd = (TextView) findViewById(R.id.txtShowD);
        showd.setOnClickListener(this);
        LoadPreferences(showd, 10);

        showe = (TextView) findViewById(R.id.txtShowE);
        showe.setOnClickListener(this);
        LoadPreferences(showe, 10);

        mainbk = (LinearLayout) findViewById(R.id.mainbk);

        head.setTypeface(Typeface.SERIF, Typeface.NORMAL);
        showa.setTypeface(Typeface.SERIF, Typeface.NORMAL);
        showb.setTypeface(Typeface.SERIF, Typeface.NORMAL);
        showc.setTypeface(Typeface.SERIF, Typeface.NORMAL);
        showd.setTypeface(Typeface.SERIF, Typeface.NORMAL);
        showe.setTypeface(Typeface.SERIF, Typeface.NORMAL);

        // Runs last because loading and displaying the first record needs every view bound above.
        doWhateverIsNeeded();

    }

    private void doWhateverIsNeeded() {

        mtest = new Test(this);

        try {

            // Load replaces the instance created above. On any exception the screen says so and
            // closes, since it has no record to show.
            mtest = Test.Load(filename, activitytype);
            // Clears the score so a newly loaded file starts at zero. onItemClick relies on this
            // when it switches files.
            testcounter = 0;
            correctcount = 0;
            updateScore();
            // A null sender throws here, and the catch below then closes the screen.
            if (sender.equals("learn"))
                tlScrolldata.setVisibility(View.GONE);

            selectedbackground = getPreferredBackground();
            ShowItNow();

        } catch (Exception e) {

            e.printStackTrace();
            Toast.makeText(this, "Sorry, this file can't be shown", Toast.LENGTH_LONG).show();
            finish();
        }

    }

    /**
     * Shrinks the image to 1x1 so that a record without a picture leaves no empty half-screen gap.
     * ShowRecord restores the full size at the start of each record.
     */
    private void destroyImageSize() {
        LayoutParams lparams = new LayoutParams(1, 1);

        myimage.setLayoutParams(lparams);
    }

    @SuppressWarnings("deprecation")
    private void setImageSize() {

        // The image is as wide as the screen and half as tall. For example, a width of 720 px
        // gives a 720x360 image.
        int screenwidth = utils.getScreenWidth(this);
        int imageheight = screenwidth / 2;

        LayoutParams lparam = new LayoutParams(screenwidth, imageheight);

        myimage.setLayoutParams(lparam);
    }

    private void resetAllChoices() {
        showa.setText("");
        showb.setText("");
        showc.setText("");
        showd.setText("");
        showe.setText("");
    }

    private void getNewRecord() {

        // Reads the record at counter from Test's static store into currentrecord, which every
        // handler below uses.
        currentrecord = Test.getQuestion(counter);

    }

    @Override
    public void onInit(int status) {

        // The language and speed are set only when the engine started successfully. A rate of 0.8
        // speaks a little slower than the normal 1.0.
        if (status == TextToSpeech.SUCCESS) {

            talker.setLanguage(Locale.US);

            talker.setSpeechRate(0.8f);
        }

    }

    @SuppressWarnings("deprecation")
    private void ShowRecord() {

        // First returns every view to a neutral state: choices hidden and emptied, default
        // colours, and no typed answer.
        allInvisible();
        resetAllChoices();
        setOriginalColors();
        etAnswer.setText("");

        updateQno();
        updateScore();
        setImageSize();

        // Each branch handles one record type string. The "fancy" types go through
        // Test.tryToConvertToHtml and are rendered with Html.fromHtml.
        if (currentrecord.getRecordType() == "plaintext") {

            head.setText(currentrecord.getHead().trim());

        } else if (currentrecord.getRecordType() == "plaintextwithpicture") {

            head.setText(currentrecord.getHead());

        } else if (currentrecord.getRecordType() == "fancytextwithpicture") {

            String htmltext = Test.tryToConvertToHtml(currentrecord);
            head.setText(Html.fromHtml(htmltext));

        } else if (currentrecord.getRecordType() == "fancytext") {

            String htmltext = Test.tryToConvertToHtml(currentrecord);
            head.setText(Html.fromHtml(htmltext));

        } else if (currentrecord.getRecordType() == "fancytest") {


            // The typed-answer row is shown only for the fancytest and blankfillingtest types,
            // because allInvisible hid it above.
            tlAnswer.setVisibility(View.VISIBLE);
            // The head is emptied before conversion, so the HTML is built from the record with an
            // empty head.
            currentrecord.setHead("");

            String htmltext = Test.tryToConvertToHtml(currentrecord);

            head.setText(Html.fromHtml(htmltext));


        } else if (currentrecord.getRecordType() == "blankfillingtest") {


            tlAnswer.setVisibility(View.VISIBLE);

            imagetoload = currentrecord.getImageName();
            head.setText(currentrecord.getHead());


        } else if (currentrecord.getRecordType() == "multiplechoicetest") {


            // A choice view is shown only when its text is non-empty. For example, a record with
            // three choices shows only A to C.
            if (currentrecord.getChoiceA().length() > 0)
                showa.setVisibility(View.VISIBLE);
            if (currentrecord.getChoiceB().length() > 0)
                showb.setVisibility(View.VISIBLE);
            if (currentrecord.getChoiceC().length() > 0)
                showc.setVisibility(View.VISIBLE);
            if (currentrecord.getChoiceD().length() > 0)
                showd.setVisibility(View.VISIBLE);
            if (currentrecord.getChoiceE().length() > 0)
                showe.setVisibility(View.VISIBLE);


            head.setText(currentrecord.getHead());
            showa.setText(currentrecord.getChoiceA());
            showb.setText(currentrecord.getChoiceB());
            showc.setText(currentrecord.getChoiceC());
            showd.setText(currentrecord.getChoiceD());
            showe.setText(currentrecord.getChoiceE());

        }


        // An image name shorter than two characters after trimming counts as no image. The
        // previous bitmap is cleared first so it cannot remain on a record that has none.
        imagetoload = currentrecord.getImageName().trim();
        myimage.setImageBitmap(null);
        if (imagetoload.length() > 1) {

            Bitmap mybitmap = Test.getBitmapFromAssets(filename, imagetoload);
            myimage.setImageBitmap(mybitmap);
        } else {
            destroyImageSize();
        }


        // Runs after setOriginalColors, so the drawable background replaces the plain preference
        // colour on the head and choices.
        getFancybackground();

        updateQno();
        updateScore();

        // When the fade-in ends, onAnimationEnd plays the record's sound and speaks its head.
        fadeinAll();
    }

    private void updateScore() {

        // Before any answer, test mode shows 0%. Otherwise the score is computed from the
        // counters; for example, 3 correct out of 4 shows "75%".
        if (testcounter == 0 && correctcount == 0) {

            if (sender.equals("test"))
                title.setText(filename + "   Score : 0%");
        } else {

            score = calculateScore();

            title.setText(filename + "   Score : " + score + "%");

        }

    }

    public void say(String what) {
        // Stops any speech in progress, and QUEUE_FLUSH makes the new text replace anything still
        // queued.
        talker.stop();
        talker.speak(what, TextToSpeech.QUEUE_FLUSH, null);

    }

    private void getFancybackground() {

        selectedbackground = getPreferredBackground();
        Context ctx = getApplicationContext();

        // The drawable is looked up by the name stored in preferences, "bk4" when nothing is
        // stored. The resulting id is applied to the head and all five choices.
        final int resourceId = ctx.getResources().getIdentifier(selectedbackground, "drawable", getPackageName());

        head.setBackgroundResource(resourceId);
        showa.setBackgroundResource(resourceId);
        showb.setBackgroundResource(resourceId);
        showc.setBackgroundResource(resourceId);
        showd.setBackgroundResource(resourceId);
        showe.setBackgroundResource(resourceId);

    }

    private String getPreferredBackground() {

        return getSharedPreferences("myprefs", MODE_PRIVATE).getString("testbk", "bk4");
    }

    private void allInvisible() {


        // GONE rather than INVISIBLE, so hidden choices take no space. ShowRecord reveals only the
        // ones its record type uses.
        showa.setVisibility(View.GONE);
        showb.setVisibility(View.GONE);
        showc.setVisibility(View.GONE);
        showd.setVisibility(View.GONE);
        showe.setVisibility(View.GONE);

        tlAnswer.setVisibility(View.GONE);


    }


    public void setOriginalColors() {


        // Reapplies the preference colours, which removes the green or red answer marks from every
        // choice. The head is not included.
        LoadPreferences(showa, 10);
        LoadPreferences(showb, 10);
        LoadPreferences(showc, 10);
        LoadPreferences(showd, 10);
        LoadPreferences(showe, 10);

    }

    public void fadeinAll() {

        // One animation instance is shared by all views, with this activity as its listener. The
        // image and head use setAnimation, which starts on their next draw, while the choices
        // start it at once.
        Animation fadeIn = AnimationUtils.loadAnimation(this, R.anim.fade_in2);
        fadeIn.setAnimationListener(this);

        myimage.setAnimation(fadeIn);

        head.setAnimation(fadeIn);
        showa.startAnimation(fadeIn);
        showb.startAnimation(fadeIn);
        showc.startAnimation(fadeIn);
        showd.startAnimation(fadeIn);
        showe.startAnimation(fadeIn);


    }

    public void translateanimAll() {

        // Used after a wrong answer when animations are on, and moves only the image.
        Animation translate = AnimationUtils.loadAnimation(this, R.anim.custom_anim_translate);
        myimage.setAnimation(translate);

    }

    private void ShowItNow() {

        // The tip resets for each record, so revealed characters never carry over between
        // questions.
        tipcounter = 0;
        tip = "";
        getNewRecord();

        // The answer controls are enabled or locked before drawing, according to whether this
        // record was already answered.
        if (currentrecord.getAnswered() == false)
            enableChoices();
        else
            disableChoices();


        myscroll.fullScroll(View.FOCUS_UP);

        ShowRecord();


        // Runs after ShowRecord because ShowRecord resets colours and backgrounds, which would
        // erase the answer marks.
        if (currentrecord.getAnswered() == true) {

            setAnsweredState();

        }

    }

    public void animateMyImage() {

        // Rotation played on the image when it is tapped.
        Animation animationRotateCW = AnimationUtils.loadAnimation(this, R.anim.custom_anim_rotate);
        myimage.setAnimation(animationRotateCW);

    }

    public void animateAll() {

        // Rotation played on the head and image after a correct answer when animations are on.
        Animation animationRotateCW = AnimationUtils.loadAnimation(this, R.anim.custom_anim_rotate);

        head.setAnimation(animationRotateCW);
        myimage.setAnimation(animationRotateCW);


    }

    @Override
    public void onClick(View v) {

        // Handlers for the question number, image, navigation, speech and tip return early. Only
        // choice taps and the check button fall through to the answer scoring below.
        if (v.getId() == R.id.btnQno) {
            return;
        }
        if (v.getId() == R.id.imgImage) {

            animateMyImage();
            Interact();
            return;
        }

        if (v.getId() == R.id.nextmessage) {

            // Moves forward only while counter is below the last index. For example, with 10
            // records it stops at 9.
            if (counter < mtest.getCount() - 1) {
                counter += 1;
                ShowItNow();
                utils.PlaySoundFromAsset(this, "sounds", "button.mp3");
            }

            return;
        }

        if (v.getId() == R.id.previousmessage) {
            if (counter > 0) {
                counter -= 1;
                ShowItNow();
                utils.PlaySoundFromAsset(this, "sounds", "button.mp3");
                tipcounter = 0;
            }
            return;
        }

        if (v.getId() == R.id.ivSpeech) {

            // Percent signs are removed before the head is spoken.
            say(currentrecord.getHead().replaceAll("%", ""));
            return;
        }

        if (v.getId() == R.id.txtMessage) {

            // The record's example is spoken when it has one, otherwise the text currently shown
            // in the head.
            if (currentrecord.getExample() != null)
                say(currentrecord.getExample());
            else
                say(head.getText().toString());
            return;
        }

        if (v.getId() == R.id.btnTip) {

            // Each press appends the next character of the correct answer to the typed field. For
            // example, "cat" gives "c", then "ca", then "cat", and further presses do nothing.
            if (tipcounter > currentrecord.getCorrectanswer().length() - 1)
                return;
            tip += currentrecord.getCorrectanswer().charAt(tipcounter);
            tipcounter++;
            etAnswer.setText(tip);
            return;

        }

        if (v.getId() == R.id.txtShowA) {
            currentrecord.setSelectedanswer("A");

        } else if (v.getId() == R.id.txtShowB) {

            currentrecord.setSelectedanswer("B");


        } else if (v.getId() == R.id.txtShowC) {

            currentrecord.setSelectedanswer("C");


        } else if (v.getId() == R.id.txtShowD) {

            currentrecord.setSelectedanswer("D");


        } else if (v.getId() == R.id.txtShowE) {

            currentrecord.setSelectedanswer("E");


        } else if (v.getId() == R.id.btnCheck) {
            // The typed answer is trimmed and stored, and the head is redrawn with the correct
            // answer inserted by utils.InsertAnswer, whether or not the typed answer matches.
            currentrecord.setSelectedanswer(etAnswer.getText().toString().trim());

            String htmltext = utils.InsertAnswer(currentrecord.getHead(), currentrecord.getCorrectanswer().trim());
            head.setText(Html.fromHtml(htmltext));


        }


        // The comparison ignores case and trims the correct answer. A typed answer of "Cat "
        // becomes "Cat" and matches "cat".
        if (currentrecord.getSelectedanswer().equalsIgnoreCase(currentrecord.getCorrectanswer().trim())) {

            // Every answer raises testcounter, and only a correct one also raises correctcount,
            // which together give the percentage.
            testcounter++;
            setOriginalColors();
            // The tapped choice turns green. The check button is never recoloured.
            if (v.getId() != R.id.btnCheck)
                v.setBackgroundColor(getMyGreen());

            if (checkAnimation())
                animateAll();
            else
                fadeinAll();
            correctcount++;

            score = calculateScore();

            title.setText(filename + "   Score : " + score + "%");


            // The sound is skipped once two or more tip characters have been revealed, so a mostly
            // revealed answer earns no sound.
            if (checkSoundFx() && tipcounter < 2) {

                String sound = utils.getRandomGoodBadSoundFromAssets(this, "correctsounds");
                utils.PlaySoundFromAsset(getBaseContext(), "correctsounds", sound);
            }

        } else
        {
            testcounter++;
            setOriginalColors();
            // Restores the drawable backgrounds, then marks the tapped choice red and the choice
            // whose letter equals the correct answer green.
            getFancybackground();
            if (v.getId() != R.id.btnCheck)
                v.setBackgroundColor(Color.RED);

            score = calculateScore();

            title.setText(filename + "   Score : " + score + "%");

            if (checkAnimation())
                translateanimAll();
            else
                fadeinAll();


            if (currentrecord.getCorrectanswer().equals("A"))
                showa.setBackgroundColor(getMyGreen());
            if (currentrecord.getCorrectanswer().equals("B"))
                showb.setBackgroundColor(getMyGreen());
            if (currentrecord.getCorrectanswer().equals("C"))
                showc.setBackgroundColor(getMyGreen());
            if (currentrecord.getCorrectanswer().equals("D"))
                showd.setBackgroundColor(getMyGreen());
            if (currentrecord.getCorrectanswer().equals("E"))
                showe.setBackgroundColor(getMyGreen());


            if (checkSoundFx() && tipcounter < 2) {
                String sound = utils.getRandomGoodBadSoundFromAssets(this, "incorrectsounds");
                utils.PlaySoundFromAsset(getBaseContext(), "incorrectsounds", sound);


            }


        }

        // Storing the answered state lets a revisit through ShowItNow show the locked record with
        // its marks. It also makes SaveHistory include this record.
        currentrecord.setAnswered(true);
        Test.updateRecord(counter, currentrecord);

        // Locks the choices, the text field and the check button, so a record can be scored once
        // until ResetTest.
        disableChoices();

    }

    @SuppressLint("NewApi")
    @SuppressWarnings("deprecation")
    public int getScreenWidth() {
        int width = 320;
        // getRealSize reports the full display size. On versions without it, the NoSuchMethodError
        // is caught and the width stays at 320.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            Point size = new Point();
            try {
                this.getWindowManager().getDefaultDisplay().getRealSize(size);
                width = size.x;
            } catch (NoSuchMethodError e) {
            }

        } else {
            Display display = this.getWindowManager().getDefaultDisplay();
            DisplayMetrics metrics = new DisplayMetrics();
            display.getMetrics(metrics);
            width = metrics.widthPixels;

        }

        return width;
    }


    private void setAnsweredState() {

        // The selected letter is marked red first and the correct letter green second. When both
        // are "B", the green overwrites the red and only green shows.
        if (currentrecord.getSelectedanswer().equalsIgnoreCase("A"))
            showa.setBackgroundColor(getMyRed());
        if (currentrecord.getSelectedanswer().equalsIgnoreCase("B"))
            showb.setBackgroundColor(getMyRed());
        if (currentrecord.getSelectedanswer().equalsIgnoreCase("C"))
            showc.setBackgroundColor(getMyRed());
        if (currentrecord.getSelectedanswer().equalsIgnoreCase("D"))
            showd.setBackgroundColor(getMyRed());
        if (currentrecord.getSelectedanswer().equalsIgnoreCase("E"))
            showe.setBackgroundColor(getMyRed());


        if (currentrecord.getCorrectanswer().equalsIgnoreCase("A"))
            showa.setBackgroundColor(getMyGreen());
        if (currentrecord.getCorrectanswer().equalsIgnoreCase("B"))
            showb.setBackgroundColor(getMyGreen());
        if (currentrecord.getCorrectanswer().equalsIgnoreCase("C"))
            showc.setBackgroundColor(getMyGreen());
        if (currentrecord.getCorrectanswer().equalsIgnoreCase("D"))
            showd.setBackgroundColor(getMyGreen());
        if (currentrecord.getCorrectanswer().equalsIgnoreCase("E"))
            showe.setBackgroundColor(getMyGreen());

    }

    private void Interact() {
        String messages[] = {"Hey, please don't do that", "That tickles", "Hey, just cut it out!", "Yes, can I help you?",
                "What?", "Hey, leave off!", "Hey, go fly a kite!", "Who is it?", "What do you want", "What can I do for you?",
                "Ha ha ha! Very funny!", "Come on! What have I done to you?", "Listen to this! One day Temel was walking down the street. He fell and died. Do you like it? Ha ha ha!",
                "You want me?", "Yes?", "I don't want to play right now", "Sorry, I am not in the mood today", "Leave me alone", "What are you doing?", "What is it now?", "Stop annoying me now, please.", "Sorry?"};

        // A random index in the range 0 to length-1 picks one line to speak.
        int r = new Random().nextInt(messages.length);
        say(messages[r]);
    }

    /**
     * Fixed green used to mark correct choices, independent of preferences.
     */
    private int getMyGreen() {

        return Color.argb(255, 80, 190, 100);
    }

    /**
     * Fixed red used by setAnsweredState for a previously selected choice.
     */
    private int getMyRed() {

        return Color.argb(255, 200, 30, 30);
    }

    private String getMyFileName() {

        return getSharedPreferences("myprefs", MODE_PRIVATE).getString("myfavoritefile", "myfavorite");
    }

    private boolean checkSoundFx() {

        // The flag is stored as a string. Only the exact text "true" enables sounds, and a missing
        // key also counts as "true".
        String check = getSharedPreferences("myprefs", MODE_PRIVATE).getString("testsoundfx", "true");
        if (check.equals("true"))
            return true;
        else
            return false;

    }

    private boolean checkAnimation() {

        // Same rule as checkSoundFx, using the "animaterecord" key.
        String check = getSharedPreferences("myprefs", MODE_PRIVATE).getString("animaterecord", "true");
        if (check.equals("true"))
            return true;
        else
            return false;

    }

    private void disableChoices() {

        showa.setEnabled(false);
        showb.setEnabled(false);
        showc.setEnabled(false);
        showd.setEnabled(false);
        showe.setEnabled(false);
        etAnswer.setEnabled(false);
        btncheck.setEnabled(false);


    }

    private void enableChoices() {

        showa.setEnabled(true);
        showb.setEnabled(true);
        showc.setEnabled(true);
        showd.setEnabled(true);
        showe.setEnabled(true);
        etAnswer.setEnabled(true);
        btncheck.setEnabled(true);


    }

    private String calculateScore() {

        // Converts the ratio to a percentage, and NumberFormat's integer instance rounds it. For
        // example, 2 of 3 gives 66.67, shown as "67".
        double score = ((double) correctcount / testcounter) * 100;

        NumberFormat format = NumberFormat.getIntegerInstance();
        return format.format(score);


    }

    private void updateQno() {

        // For example, counter 0 with 12 records shows "1/12".
        tvqno.setText(String.valueOf(counter + 1) + "/" + mtest.getCount());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.showsaved_menu, menu);
        return true;
    }


    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {


        switch (item.getItemId()) {

            case R.id.menu_colorfont:
                goToSettings();
                break;
            case R.id.menu_resettest:
                ResetTest();
                break;
            case R.id.menu_background:
                Intent background = new Intent(this, BackgroundActivity.class);
                // The id "testbk" is passed to the picker, and the result triggers
                // getFancybackground in onActivityResult.
                background.putExtra("id", "testbk");
                startActivityForResult(background, TESTBACKGROUND_SELECTION);
                break;
            case R.id.menu_about:
                startActivity(new Intent(this, AboutActivity.class));
        }
        // Every case still passes through to the superclass.
        return super.onMenuItemSelected(featureId, item);
    }


    public void addToMyfile() {
        String fText = null;
        boolean fExists;

        // The filename field is replaced with the favourite-file name from preferences,
        // "myfavorite" by default.
        filename = getMyFileName();

        try {

            fExists = utils.doesFileExist("/renvavan/data", filename);


            // When the file already exists, an "&" is written before the appended text to separate
            // it from earlier entries.
            if (fExists)

                fText = "&" + originalmessage;


            else
                fText = originalmessage;


            utils.SaveTextToSdCardAppend("/renvavan/data", filename, fText);

            Toast.makeText(this, "Data saved to " + filename, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Toast.makeText(this, "Can't save file", Toast.LENGTH_SHORT).show();
        }
    }

    // Strips non-letter characters from both ends of the line
    public static String CleanUp(String line) {
        // If the line has no letters, the first index stays 0 and the last becomes the length, so
        // the whole line is returned trimmed. An empty line gives "".
        int firstStopAt = 0;
        int lastStopAt = line.length() - 1;

        char[] letters = line.toCharArray();

        // For example, "  (hello!) " stops at 'h' and 'o' and returns "hello".
        for (int i = 0; i < letters.length; i++) {
            if (Character.isLetter(letters[i])) {
                firstStopAt = i;
                break;
            }
        }//end of for

        for (int i = letters.length - 1; i >= 0; i--) {
            if (Character.isLetter(letters[i])) {
                lastStopAt = i;
                break;
            }
        }//end of for

        lastStopAt++;

        return line.substring(firstStopAt, lastStopAt).trim();
    }

    /**
     * Clears each question's answered flag and selected answer and stores it back, then zeroes the
     * position and score counters and redisplays.
     */
    private void ResetTest() {
        Question q;
        for (int j = 0; j < mtest.getCount(); j++) {
            q = Test.getQuestion(j);
            q.setAnswered(false);
            q.setSelectedanswer("");
            Test.setQuestion(j, q);

            counter = 0;
            testcounter = 0;
            correctcount = 0;

            // ShowItNow also enables the choices again, which a plain ShowRecord left disabled.
            ShowItNow();

        }


    }

    private void goToSettings() {

        Intent settings = new Intent(this, SetColorsActivity.class);
        // Passes 10, the same index that LoadPreferences reads here, and the styles are reloaded
        // when the settings activity returns.
        settings.putExtra("con", 10);
        startActivityForResult(settings, ACTIVITY_VIEWSAVED);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {

        // The result code is not checked, so each request code below reacts even when the child
        // activity was cancelled.
        super.onActivityResult(requestCode, resultCode, data);


        if (requestCode == ACTIVITY_VIEWSAVED) {

            LoadPreferences(head, 10);
            LoadPreferences(showa, 10);
            LoadPreferences(showb, 10);
            LoadPreferences(showc, 10);
            LoadPreferences(showd, 10);
            LoadPreferences(showe, 10);


        }

        if (requestCode == EDIT_RECORD) {

            // The edited head is written to the question, saved to the current file, then fetched
            // again and redrawn. A null data intent changes nothing.
            if (data != null) {
                String modifiedmessage = data.getStringExtra("modifiedmessage");
                currentrecord.setHead(modifiedmessage);

                Test.setQuestion(counter, currentrecord);
                mtest.SetCurrentDatafileName(filename);
                mtest.Save();
                Toast.makeText(this, "Changes saved to " + filename, Toast.LENGTH_SHORT).show();
                getNewRecord();
                ShowRecord();
            }

        }


        if (requestCode == TESTBACKGROUND_SELECTION) {

            getFancybackground();
        }



    }


    public void LoadPreferences(TextView obj, int fontindex) {

        SharedPreferences myf = getSharedPreferences("myprefs", MODE_PRIVATE);
        // Keys are the index followed by a suffix. For example, index 10 reads "10fontsz",
        // "10backred" and so on, with a font size of 25 when unset.
        obj.setTextSize(myf.getInt(String.valueOf(fontindex) + "fontsz", 25));
        int br = myf.getInt(String.valueOf(fontindex) + "backred", 76);
        int bg = myf.getInt(String.valueOf(fontindex) + "backgreen", 85);
        int bb = myf.getInt(String.valueOf(fontindex) + "backblue", 73);

        obj.setBackgroundColor(Color.argb(255, br, bg, bb));

        int fr = myf.getInt(String.valueOf(fontindex) + "fontred", 230);
        int fg = myf.getInt(String.valueOf(fontindex) + "fontgreen", 232);
        int fb = myf.getInt(String.valueOf(fontindex) + "fontblue", 212);
        obj.setTextColor(Color.argb(255, fr, fg, fb));
    }

    @Override
    protected void onDestroy() {
        // Releases the speech engine and media player, which hold native resources.
        talker.shutdown();
        mediaPlayer.release();
        super.onDestroy();
    }

    @Override
    public void onPause() {

        super.onPause();

        // Only test sessions record the last file and index. commit writes them synchronously
        // before the pause completes.
        if ("test".equals(sender)) {
            SharedPreferences myf = getSharedPreferences("myprefs",
                    MODE_PRIVATE);
            SharedPreferences.Editor editor = myf.edit();
            editor.putString("lastfilename", filename);
            editor.putInt("lastrecordno", counter);

            editor.commit();
        }


        // The history is written only when the test has at least one question.
        if (mtest.getCount() > 0)
            SaveHistory();

    }


    public void SaveHistory() {
        StringBuilder buf = new StringBuilder();

        buf.append(filename);
        buf.append("\n");

        buf.append(testcounter);
        buf.append("\n");
        buf.append(correctcount);

        buf.append("\n");


        Question q;
        for (int k = 0; k < mtest.getCount(); k++) {
            q = Test.getQuestion(k);
            if (q.getAnswered()) {
                buf.append(String.valueOf(k) + "*" + q.getSelectedanswer());
                buf.append("\n");
            }

        }
        utils.SaveTextToSdCard("/renvavan/data", "lastfile.txt", buf.toString());

    }

    public void LoadHistory() {

        ArrayList<String> histdata = new ArrayList<String>();
        histdata.addAll(utils.loadTextLinesFromSdCard("/renvavan/data", "lastfile.txt"));

        String testname = histdata.get(0);

        // The history is applied only when its first line names the current file, compared
        // case-insensitively.
        if (testname.equalsIgnoreCase(filename) == false)
            return;

        testcounter = Integer.parseInt(histdata.get(1));
        correctcount = Integer.parseInt(histdata.get(2));


        Question q;

        for (int j = 3; j < histdata.size(); j++) {
            // split takes a regular expression, so the asterisk is escaped. "3*B" gives index 3
            // and answer "B".
            String splitted[] = histdata.get(j).split("\\*");
            int qno = Integer.parseInt(splitted[0]);

            q = Test.getQuestion(qno);
            q.setAnswered(true);
            q.setSelectedanswer(splitted[1]);
            Test.setQuestion(qno, q);
            ShowItNow();


        }


    }

    @Override
    public void onItemClick(AdapterView<?> l, View v, int position, long id) {

        // Switching files resets the position and score and treats the session as a test before
        // reloading. The chooser dialog is then closed.
        filename = files.get(position);
        body = "";
        counter = 0;
        testcounter = 0;
        correctcount = 0;
        sender = "test";
        if (filename != null) {
            doWhateverIsNeeded();

        }
        mydialog.dismiss();

    }

    @Override
    public void onAnimationEnd(Animation animation) {


        // Plays the sound asset named after the record with ".mp3" appended from the "sounds"
        // folder, then speaks the head without percent signs. Because say flushes the queue, a
        // later animation end restarts the speech.
        utils.PlaySoundFromAsset(this, "sounds", currentrecord.getSoundName() + ".mp3");
        String toBeSpoken = currentrecord.getHead().trim();
        say(toBeSpoken.replaceAll("%", ""));

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

}
