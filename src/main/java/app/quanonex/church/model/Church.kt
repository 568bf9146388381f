/*
 * Defines a fixed list of entries, each carrying a bundle of settings: a batch, six boolean
 * switches, a denomination and the string resource used to label the my-church group. Every
 * setting has a constructor default, so an entry passes only the arguments where it departs from
 * that default and takes the rest from the parameter list. Callers read an entry's settings
 * through its properties and can walk all entries in declaration order through the enum's
 * generated values. Nothing changes at runtime, because every property is a val fixed when the
 * enum class is initialised.
 */
package app.quanonex.church.model

import androidx.annotation.StringRes
import app.quanonex.church.R

enum class Church(
    val batch: Batch = Batch.FIRST,
    val isMyChurchEnabled: Boolean = true,
    val isCalendarEnabled: Boolean = true,
    val isGivingEnabled: Boolean = true,
    val isUserListEnabled: Boolean = true,
    val isUserProfileEnabled: Boolean = true,
    val canCreateGroups: Boolean = true,
    val denomination: Denomination = Denomination.CHURCH,
    @StringRes val myChurchGroupNameResourceId: Int = R.string.page_my_church
){
    /**
     * Bare constants like this one take every default: batch FIRST, all six booleans true,
     * denomination CHURCH and the page_my_church label. No entry in the list overrides
     * isMyChurchEnabled, isCalendarEnabled, isUserListEnabled or isUserProfileEnabled, so all four
     * are true for every entry.
     */
    DONKEY,
    PKNZWAMMERDAM,
    PKNJACOBIKERK,
    PKNPIJNACKERENDELFGAUW,
    GKVKRUISKERKWADDINXVEEN,
    PKNGKWOERDENZEGVELD,
    PKNWOUDTSEKERK,
    PKNDOMKERKUTRECHT,
    CGKSCHERPENZEEL,
    PKNHERVORMDAALBURG,
    C3DENHAAG,
    CGKAMERSFOORT,
    PKNIJSSELMONDE,
    PKNJAARSVELD,
    /**
     * Denomination and group label are separate arguments, and neither is derived from the other.
     * So an entry that changes its denomination names its own label resource as well. Here
     * ORGANIZATION pairs with my_church_group_name_izb, while the batch stays FIRST.
     */
    IZB(
        denomination = Denomination.ORGANIZATION,
        myChurchGroupNameResourceId = R.string.my_church_group_name_izb
    ),
    PKNHGGOP,
    PKNDOORNMAARTENSKERK,
    PKNGOUDAOOSTPOORT,
    PKNGOUDASINTJANS,
    PKNVOORBURGMARTINI,
    PKNOPENDEKORNHORN,
    PKNBENSCHOP,
    HERVORMDMOERKAPELLE,
    AMSTERDAMCHRISTCHURCH,
    CGKBUNDEMEERSSEN,
    NGKZEIST,
    PKNBETHLEHEMKERKDENHAAG,
    PKNNIEUWVENNEPWITTEKERK,
    PAROUSIAWIJCHEN,
    PKNNIEUWEKERKUTRECHT,
    PKNKRIMPENARKRANK,
    PKNSIONKERKHOUTEN,
    PKNSOMMELSDIJK,
    HGNIEUWPOORT,
    PKNVOORTHUIZEN,
    PKNDENIEUWERANKSGRAVEZANDE,
    PKNNICOLAIKERKUTRECHT,
    PKNROZENBURG,
    PKNBETHELKERKWADDINXVEEN,
    PKNBETHELKERKBARENDRECHT,
    PKNHGHG,
    PKNVEENENDAAL,
    PKNDERANKWADDINXVEEN,
    PLEINKERKWATERINGEN,
    HGWOERDEN,
    PKNONTMOETINGNAALDWIJK,
    /**
     * Each CATHOLIC entry passes my_church_group_name_catholic itself, repeating the same resource
     * on every Catholic constant, because the default label does not follow the denomination.
     */
    RKVENRAY(
        denomination = Denomination.CATHOLIC,
        myChurchGroupNameResourceId = R.string.my_church_group_name_catholic
    ),
    HERVORMDPUTTEN,
    DEWEGWIJZERALMERE,
    PWAMERONGEN,
    PKNONTMOETINGSKERKBERGAMBACHT,
    DEBRUGEINDHOVEN,
    PKNWITTEKERKNOORDWIJKERHOUT,
    BAPTISTENICHTHUSWADDINXVEEN,
    HAVENONTMOETINGSKERKALBLASSERDAM,
    PKNKAPELLEBIEZELINGEEVERSDIJKMOZESKERK,
    HGSLIEDRECHT,
    PKNHOORNZWAAGBLOKKER,
    PWZOETERMEERNOORD,
    GEREFORMEERDEGEMEENTEMOERKAPELLE,
    PKNKERKOPZUILENUTRECHT,
    HERVORMDREEUWIJK,
    HERVORMDEGEMEENTEWILLIGELANGERAK,
    HGMEERKERK,
    HGHASSELT,
    HGHEIBOEICOP,
    /**
     * This constant and the four HERVORMDVEENENDAAL ones after it turn off only isGivingEnabled.
     * Every other setting, including batch FIRST and the CHURCH denomination, stays at its
     * default.
     */
    HERVORMDVEENENDAALJULIANAKERK(
        isGivingEnabled = false
    ),
    HERVORMDVEENENDAALWESTERKERK(
        isGivingEnabled = false
    ),
    HERVORMDVEENENDAALVREDESKERK(
        isGivingEnabled = false
    ),
    HERVORMDVEENENDAALOUDEKERK(
        isGivingEnabled = false
    ),
    HERVORMDVEENENDAALKERKINOOST(
        isGivingEnabled = false
    ),
    PKNZEISTPNIEL,
    PKNZEISTOOSTERKERK,
    PKNZEISTBETHEL,
    VEGVLAARDINGEN,
    NGKRIJNWAARDEUTRECHT,
    PKNECHTENERBRUGOOSTERZEE,
    HGURKDEBRON,
    PKNHEUSDEN,
    KRUISKERKDIEVER,
    PKNHOOGVLIETDORPSKERK,
    PKNBOSKOOP,
    INTERKERKELIJKDOVENPASTORAAT(
        denomination = Denomination.ORGANIZATION,
        myChurchGroupNameResourceId = R.string.my_church_group_name_idp
    ),
    STICHTINGALONGSIDERS(
        denomination = Denomination.ORGANIZATION,
        myChurchGroupNameResourceId = R.string.my_church_group_name_alongsiders
    ),
    CGKDOKKUM,
    PKNALBLASSERDAMICHTHUSKERK,
    EVANGELISCHEKERKRAFAELGOUDA,
    HERVORMDLOOSDRECHTSIJPEKERK,
    HGNUNSPEETDEKAPEL,
    CGKAMSTERDAMVIANOVA,
    PKNALPHENSIONSKERK,
    CHRISTENGEMEENTEHARTVANBRABANT,
    PKNSGRAVENZANDENOORDERBRUG,
    PKNDRIEBERGEN,
    PKNEMMELOORD,
    PKNOOSTSOUBURG,
    PKNVALKENBURGDEGOEDEHERDER,
    BAPTISTENGEMEENTEMIDDENBETUWE,
    HERVORMDWESTERHAAR,
    PKNNAARDEN,
    PKNCOEVORDEN,
    PKNMAASSLUIS,
    GKDEMORGENSTERPAPENDRECHT,
    CGKVDEVERBINDINGHILVERSUM,
    PKNBOOMHOFKERKGRAMSBERGEN,
    HGSTOLWIJKWIJKGEMEENTE1,
    VEGDESCHUTSEROTTERDAM,
    GKVDEKONINGSHOFAPELDOORN,
    PKNLOPIKBRUGKERK,
    PKNTUBBERGEN,
    HHGSTOLWIJKPNIEL,
    PAROCHIESTERREDERZEEZEEWOLDE(
        denomination = Denomination.CATHOLIC,
        myChurchGroupNameResourceId = R.string.my_church_group_name_catholic
    ),
    HGSCHOLLEVAARHWSONTMOETINGSKERK,
    PGUTRECHTDEFLUISTERSTILLESTEM,
    CGKROTTERDAMONTMOETINGSKERK,
    HGSCHERPENZEEL,
    PKNAPPELSCHA,
    PKNSASSENHEIM,
    PKNEDEDEOPENHOF,
    PKNDELDEN,
    CGKERMELO,
    PKNGOUDAONTMOETINGSKERK,
    PKNHATTEM,
    HGNIJKERKDEFONTEIN,
    CGALBLASSERDAM,
    CVGOASE,
    PKNALPHENGOEDEBRON,
    PGUTRECHTKERKWEST,
    PKNGRAFTDERIJP,
    EGREGENBOOGNOORDVEENENDAAL,
    GKGELDERMALSEN,
    PKNGOUDAPAULUSKERK,
    PINKSTERGEMEENTEICHTUSZAANDAM,
    HGSCHOONHOVEN,
    PKNAMERSFOORTDEBRUG,
    CGKZIERIKZEE,
    PKNUTRECHTTUINDORPKERK,
    VEGLEVENDWATEREMMELOORD,
    LUTHERSUTRECHTZEIST,
    HERVORMDGENEMUIDEN,
    /**
     * This is the only entry that sets canCreateGroups to false, and the only one with two
     * switches off. It is also ORGANIZATION with its own label, so four of its nine properties
     * differ from the defaults and only batch and the four untouched flags keep them.
     */
    BISDOMROTTERDAM(
        isGivingEnabled = false,
        canCreateGroups = false,
        denomination = Denomination.ORGANIZATION,
        myChurchGroupNameResourceId = R.string.my_church_group_name_bisdom
    ),
    HERVORMDZWIJNDRECHTLINDTSEHOF,
    ICFUTRECHT,
    PKNBODEGRAVENEMMAUS,
    KERKINNESSELANDE,
    PKNDROGEHAM,
    PKNLINSCHOTEN,
    PKNHERWIJNEN,
    HERVORMDEDESIONKERK,
    HGMONSTER,
    PKNROTTERDAMGELOVENINSPANGEN,
    PKNHAZERSWOUDEDEKORENAAR,
    PKNULRUM,
    RAFAELALMERE,
    PKNSPIJKENISSEDEBRUG,
    PKNUTRECHTJOHANNESCENTRUMGEMEENTE,
    PKNNIJMEGEN,
    PKNDELFSHAVENPELGRIMVADERSKERK,
    PKNMIJNSHEERENLAND,
    PKNSCHERPENZEELDEACHTHOEK,
    PKNVLAARDINGENGROTEKERK,
    HERVORMDEDENIEUWEKERK,
    PKNMAARSSENICHTHUS,
    GERGEMGRONINGEN,
    PKNUITHOORN,
    PKNMEERKERKICHTHUSKERK,
    PKNWAALWIJK,
    PKNHERVORMDGOES,
    PKNDELFT,
    SAMENWERKINGSGEMEENTELISSE,
    GKVSCHEVENINGENICHTHUSKERK,
    PKNHERVORMDLOPIK,
    PKNNIJKERKVREDESKERK,
    PKNIJSSELMUIDENDEBRON,
    PKNZOUTELANDE,
    PKNOOLTGENSPLAAT,
    EMPOWERCHURCHMEPPEL,
    GOCHURCH,
    HERVORMDEDEARKGEMEENTE,
    CGKRIDDERKERKELIMKERK,
    HERVORMDEDEKLEOPASGEMEENTE,
    PKNGKSTRIJEN,
    REDEEMERINTERNATIONALCHURCH,
    PKNHERVORMDBERGAMBACHT,
    ALIVEMINISTRIESBAARN,
    /**
     * my_church_group_my_timeline is shared: this entry, STICHTINGIAM and
     * LDHJEUGDBESCHERMINGRECLASSERING all point at it, so editing that string relabels all three.
     */
    LEGERDESHEILSMIDDENNEDERLAND(
        denomination = Denomination.ORGANIZATION,
        myChurchGroupNameResourceId = R.string.my_church_group_my_timeline
    ),
    PKNBARENDRECHTCARNISSEHAVEN,
    PKNKATWIJKAANZEE,
    PKNMAASLAND,
    CGALTENA,
    PKNHEERDE,
    PKNAPELDOORNEBENHAEZER,
    PKNHOUTEN,
    PKNGOUDAWESTERKERK,
    PKNRIDDERKERKDELEVENSBRON,
    LIFEWINTERSWIJK,
    /**
     * my_church_group_name_my_region is referenced by this entry alone.
     */
    LEGERDESHEILSNOORDWEST(
        denomination = Denomination.ORGANIZATION,
        myChurchGroupNameResourceId = R.string.my_church_group_name_my_region
    ),
    PGALMELODEBANIER,
    PKNLSSEMMAUSGEMEENTE,
    PKNOUDALBLAS,
    PKNMONTFOORT,
    /**
     * From here to the final constant, every entry passes batch = Batch.SECOND, and no entry
     * before this one passes batch at all. The split comes from the argument, not the position, so
     * a new entry must pass batch explicitly to be SECOND; leaving it out silently puts the entry
     * in FIRST.
     */
    PKNHARDINXVELD(
        batch = Batch.SECOND
    ),
    PKNNIEUWLEKKERLAND(
        batch = Batch.SECOND
    ),
    PKNAMERSFOORTADVENTKERK(
        batch = Batch.SECOND
    ),
    /**
     * The space before the parenthesis, seen on many entries below, means nothing to Kotlin; the
     * arguments still bind to this constant.
     */
    PKNVOORHOUTKLEINEKERK (
        batch = Batch.SECOND
    ),
    /**
     * This shows the three overrides a Catholic entry in the second batch needs: batch,
     * denomination and the shared catholic label. Dropping any one of them falls back to its
     * default without a compile error.
     */
    RKPAXCHRISTI(
        batch = Batch.SECOND,
        denomination = Denomination.CATHOLIC,
        myChurchGroupNameResourceId = R.string.my_church_group_name_catholic
    ),
    VEGGOUDA(
        batch = Batch.SECOND
    ),
    /**
     * Two second-batch entries with giving off, this one and LAUSANNEWESTLAKECHURCH, keep the
     * CHURCH denomination and the default label. STICHTINGKINGSMEN, REIMERTGROEP and DEZALIGEZALM
     * also turn giving off but are ORGANIZATION entries.
     */
    PROPERTYOFJESUS(
        batch = Batch.SECOND,
        isGivingEnabled = false
    ),
    GKVVALKENBURG (
        batch = Batch.SECOND
    ),
    VKB(
        batch = Batch.SECOND,
        denomination = Denomination.ORGANIZATION,
        myChurchGroupNameResourceId = R.string.my_church_group_name_vkb
    ),
    PKNGKSLIEDRECHT (
        batch = Batch.SECOND
    ),
    PKNNOORDERLICHTBLIJDORP (
        batch = Batch.SECOND
    ),
    PKNGKNIEUWENDIJK (
        batch = Batch.SECOND
    ),
    PKNROUVEENSTAPHORST (
        batch = Batch.SECOND
    ),
    GKVVOORBURGFRANSEKERK (
        batch = Batch.SECOND
    ),
    OPENKERKLOMMELKOLONIE (
        batch = Batch.SECOND
    ),
    PKNSCHEVENINGENBETHELKERK (
        batch = Batch.SECOND
    ),
    PKNZUIDLAND (
        batch = Batch.SECOND
    ),
    BGHARDERWIJK (
        batch = Batch.SECOND
    ),
    PKNGKEPEREGENBOOGKERK (
        batch = Batch.SECOND
    ),
    GERGEMKAMPEN  (
        batch = Batch.SECOND
    ),
    PKNPIONIERSPLEKZINOPSCHOOL  (
        batch = Batch.SECOND,
        denomination = Denomination.ORGANIZATION,
        myChurchGroupNameResourceId = R.string.my_church_group_name_schoolplein
    ),
    PKNPOORTUGAAL  (
        batch = Batch.SECOND
    ),
    GERGEMROTTERDAM  (
        batch = Batch.SECOND
    ),
    PKNHEINKENSZAND  (
        batch = Batch.SECOND
    ),
    LEEFMIJDRECHT  (
        batch = Batch.SECOND
    ),
    PKNBERGENTHEIM  (
        batch = Batch.SECOND
    ),
    JESUSREVIVAL  (
        batch = Batch.SECOND
    ),
    PKNACHTERBERGHERVORMD  (
        batch = Batch.SECOND
    ),
    HOUSEOFMIRACLES  (
        batch = Batch.SECOND
    ),
    HERVORMDEDEOUDEKERK  (
        batch = Batch.SECOND
    ),
    PKNKLAASWAALHERVORMD  (
        batch = Batch.SECOND
    ),
    PKNPIJNACKERDELFGAUWONTMOETINGSKERK  (
        batch = Batch.SECOND
    ),
    REDEEMERDELFT  (
        batch = Batch.SECOND
    ),
    PKNMARRUMGODEHARDUSKERK  (
        batch = Batch.SECOND
    ),
    HERVORMDEDEBETHELKERK  (
        batch = Batch.SECOND
    ),
    PKNDEWESTEREEN  (
        batch = Batch.SECOND
    ),
    /**
     * This is the only JEWISH entry. Like the other entries with a non-default denomination, it
     * supplies its own label resource.
     */
    LJGDENHAAG  (
        batch = Batch.SECOND,
        denomination = Denomination.JEWISH,
        myChurchGroupNameResourceId = R.string.my_church_group_name_jewish
    ),
    PKNHENDRIKIDOAMBACHTDEARK  (
        batch = Batch.SECOND
    ),
    CGKVWOERDEN  (
        batch = Batch.SECOND
    ),
    RKPAROCHIEH3EENHEID  (
        batch = Batch.SECOND,
        denomination = Denomination.CATHOLIC,
        myChurchGroupNameResourceId = R.string.my_church_group_name_catholic
    ),
    /**
     * The label points at R.string.groups, a general string rather than a my_church_group_
     * resource. Editing that string therefore also changes every other place that reads
     * R.string.groups.
     */
    STICHTINGKINGSMEN  (
        batch = Batch.SECOND,
        isGivingEnabled = false,
        denomination = Denomination.ORGANIZATION,
        myChurchGroupNameResourceId = R.string.groups
    ),
    EGBOMMELERWAARD  (
        batch = Batch.SECOND
    ),
    BGALPHENNOORD  (
        batch = Batch.SECOND
    ),
    PKNHERVORMDVALKENBURG  (
        batch = Batch.SECOND
    ),
    PKNOPENOED  (
        batch = Batch.SECOND
    ),
    PKNGOUDADEVESTE  (
        batch = Batch.SECOND
    ),
    PKNHERVORMDLEKKERKERK  (
        batch = Batch.SECOND
    ),
    GGBODEGRAVEN  (
        batch = Batch.SECOND
    ),
    INTERNATIONALCHURCHLEIDEN  (
        batch = Batch.SECOND
    ),
    PKNCHAAMLEDEVAERTKERK  (
        batch = Batch.SECOND
    ),
    PKNGKGENDEREN  (
        batch = Batch.SECOND
    ),
    PKNZEISTWEST  (
        batch = Batch.SECOND
    ),
    MENORAHZAANSTAD  (
        batch = Batch.SECOND
    ),
    PKNGKZWARTEBROEK  (
        batch = Batch.SECOND
    ),
    EGSCHOONHOVENLEVENSBRON  (
        batch = Batch.SECOND
    ),
    PKNKLOETINGE  (
        batch = Batch.SECOND
    ),
    PKNKAMPENDESTROOM  (
        batch = Batch.SECOND
    ),
    PKNAMSTERDAMWESTERKERK  (
        batch = Batch.SECOND
    ),
    VERGADERINGALPHEN  (
        batch = Batch.SECOND
    ),
    PKNGKZWARTSLUIS  (
        batch = Batch.SECOND
    ),
    PKNZOETERMEERZUID  (
        batch = Batch.SECOND
    ),
    WESTLANDNETWERK  (
        batch = Batch.SECOND
    ),
    PKNGOES  (
        batch = Batch.SECOND
    ),
    VBGDEBRUG  (
        batch = Batch.SECOND
    ),
    PKNUDDELHERVORMD  (
        batch = Batch.SECOND
    ),
    PKNCASTRICUM  (
        batch = Batch.SECOND
    ),
    /**
     * PKNLINSCHOTEN2 is a separate constant from PKNLINSCHOTEN earlier in the list, with its own
     * name, its own ordinal and batch SECOND instead of FIRST. valueOf tells the two apart only by
     * the exact name.
     */
    PKNLINSCHOTEN2  (
        batch = Batch.SECOND
    ),
    DOORBREKERS(
        batch = Batch.SECOND
    ),
    CONNECTKERKEDE(
        batch = Batch.SECOND
    ),
    /**
     * This is the only entry that changes its denomination, here to EVANGELICAL, without passing
     * myChurchGroupNameResourceId, so it keeps the default page_my_church label.
     */
    VVKAMPEN(
        batch = Batch.SECOND,
        denomination = Denomination.EVANGELICAL
    ),
    MAASTRICHTNGKVZUIDERKRUIS(
        batch = Batch.SECOND
    ),
    STICHTINGIAM(
        batch = Batch.SECOND,
        denomination = Denomination.ORGANIZATION,
        myChurchGroupNameResourceId = R.string.my_church_group_my_timeline
    ),
    PKNKATWIJKAANDENRIJN(
        batch = Batch.SECOND
    ),
    EGPAPENDRECHTDESCHUILPLAATS(
        batch = Batch.SECOND
    ),
    PKNDEVENTERLEBUINUSKERK(
        batch = Batch.SECOND
    ),
    PKNWOUDENBERGHERVORMD(
        batch = Batch.SECOND
    ),
    PKNHGLOENEN(
        batch = Batch.SECOND
    ),
    PKNNOOTDORPDORPSKERK(
        batch = Batch.SECOND
    ),
    MAASTRICHTEGNIEUWLEVEN(
        batch = Batch.SECOND
    ),
    PGBODEGRAVENMORGENSTOND(
        batch = Batch.SECOND
    ),
    STADSKANAALPKN(
        batch = Batch.SECOND
    ),
    HENDRIKIDOAMBACHTELIMKERK(
        batch = Batch.SECOND
    ),
    DENHAAGNGKLEEUWENDAALKERK(
        batch = Batch.SECOND
    ),
    DELFTPKNMARANATHAKERK(
        batch = Batch.SECOND
    ),
    VLAARDINGENNOORDERLICHT(
        batch = Batch.SECOND
    ),
    UTRECHTMARTINUSPAROCHIE(
        batch = Batch.SECOND,
        denomination = Denomination.CATHOLIC,
        myChurchGroupNameResourceId = R.string.my_church_group_name_catholic
    ),
    DODEWAARDHERVORMD(
        batch = Batch.SECOND
    ),
    PKNRIJSSENOPENHOF(
        batch = Batch.SECOND
    ),
    PGDDHUISBIJDEBRON(
        batch = Batch.SECOND
    ),
    PGDDWILHELMINAKERK(
        batch = Batch.SECOND
    ),
    UITWIJKPKN(
        batch = Batch.SECOND
    ),
    KERK2030(
        batch = Batch.SECOND
    ),
    PGDDONTMOETINGSKERK(
        batch = Batch.SECOND
    ),
    DENHOORNOLVSION(
        batch = Batch.SECOND,
        denomination = Denomination.CATHOLIC,
        myChurchGroupNameResourceId = R.string.my_church_group_name_catholic
    ),
    VPKBANTWERPENOOST(
        batch = Batch.SECOND
    ),
    MAASSLUISNGKDEARK(
        batch = Batch.SECOND
    ),
    BERKELRODENRIJSGKVDEBRON(
        batch = Batch.SECOND
    ),
    LEIDSCHENDAMTRINITYCHURCH(
        batch = Batch.SECOND
    ),
    UTRECHTGGNIEUWEWESTERKERK(
        batch = Batch.SECOND
    ),
    WOMMELSPKN(
        batch = Batch.SECOND
    ),
    /**
     * This is one of three second-batch ORGANIZATION entries with giving off. Each of the three
     * still supplies its own label resource.
     */
    REIMERTGROEP(
        batch = Batch.SECOND,
        isGivingEnabled = false,
        denomination = Denomination.ORGANIZATION,
        myChurchGroupNameResourceId = R.string.my_church_group_name_reimert
    ),
    VOORSCHOTENSTJAMES(
        batch = Batch.SECOND
    ),
    ZOETERMEERPAROUSIA(
        batch = Batch.SECOND
    ),
    RIJSWIJKPKN(
        batch = Batch.SECOND
    ),
    DEWITTENBERG(
        batch = Batch.SECOND,
        denomination = Denomination.ORGANIZATION,
        myChurchGroupNameResourceId = R.string.my_church_group_name_wittenberg
    ),
    OMMENPKN(
        batch = Batch.SECOND
    ),
    BIEZELINGECGK(
        batch = Batch.SECOND
    ),
    HENDRIKIDOAMBACHTDORPSKERK(
        batch = Batch.SECOND
    ),
    PGDDDEWIJNSTOK(
        batch = Batch.SECOND
    ),
    DEVENTERBAPTISTEN(
        batch = Batch.SECOND
    ),
    AMSTERDAMPKNJERUZALEMKERK(
        batch = Batch.SECOND
    ),
    AMERSFOORTPKNHOEKSTEEN(
        batch = Batch.SECOND
    ),
    MUSSELCGK(
        batch = Batch.SECOND
    ),
    POLSBROEKVLISTPKN(
        batch = Batch.SECOND
    ),
    WIERDENHERVORMD(
        batch = Batch.SECOND
    ),
    LISSEPKN(
        batch = Batch.SECOND
    ),
    JESUSREVIVALGO(
        batch = Batch.SECOND,
        denomination = Denomination.ORGANIZATION,
        myChurchGroupNameResourceId = R.string.my_church_group_name_jesusrevivalgo
    ),
    RIJNSBURGPKN(
        batch = Batch.SECOND
    ),
    MIDDELHARNISHERVORMD(
        batch = Batch.SECOND
    ),
    VELPPKN(
        batch = Batch.SECOND
    ),
    GENEMUIDENPKNGK(
        batch = Batch.SECOND
    ),
    /**
     * my_church_group_name_my_plaza is referenced by this entry alone.
     */
    DEZALIGEZALM(
        batch = Batch.SECOND,
        isGivingEnabled = false,
        denomination = Denomination.ORGANIZATION,
        myChurchGroupNameResourceId = R.string.my_church_group_name_my_plaza
    ),
    GARDERENGK(
        batch = Batch.SECOND
    ),
    AMERSFOORTPKNNIEUWEKERK(
        batch = Batch.SECOND
    ),
    LDHJEUGDBESCHERMINGRECLASSERING(
        batch = Batch.SECOND,
        denomination = Denomination.ORGANIZATION,
        myChurchGroupNameResourceId = R.string.my_church_group_my_timeline
    ),
    HOUTENEG(
        batch = Batch.SECOND
    ),
    ZWIJNDRECHTPKNGKBETHELKERK(
        batch = Batch.SECOND
    ),
    AMERSFOORTPKNDEBRON(
        batch = Batch.SECOND
    ),
    RENSWOUDEHERVORMD(
        batch = Batch.SECOND
    ),
    ZWIJNDRECHTPKNOUDEKERK(
        batch = Batch.SECOND
    ),
    HAARLEMPKN(
        batch = Batch.SECOND
    ),
    VAASSENPKNGKTABERNAKEL(
        batch = Batch.SECOND
    ),
    HAARLEMEGSHELTER(
        batch = Batch.SECOND
    ),
    OUDVOSSEMEERPKN(
        batch = Batch.SECOND
    ),
    KAMERIKPKNONTMOETINGSKERK(
        batch = Batch.SECOND
    ),
    /**
     * This is the last entry that overrides a switch; it keeps the CHURCH denomination and the
     * default label.
     */
    LAUSANNEWESTLAKECHURCH(
        batch = Batch.SECOND,
        isGivingEnabled = false
    ),
    EPEPKNHERVORMD(
        batch = Batch.SECOND
    ),
    /**
     * The semicolon ends the entry list, and Kotlin requires it once properties or functions are
     * added to the enum body. A new constant goes before it, with a comma after the previous
     * entry. Appending here keeps the ordinals of all existing constants, while inserting earlier
     * shifts every later ordinal and the order in which the entries are listed.
     */
    WINTERSWIJKGATEWAY(
        batch = Batch.SECOND
    );
}
